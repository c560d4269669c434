/*
 * Converts a post record between its JSON form and the Submission model through Moshi.
 * AutoValue_Submission is a final subclass that passes all 42 values to its parent's constructor,
 * and its nested MoshiJsonAdapter does the conversion. The adapter's constructor asks Moshi once
 * for one delegate adapter per field. fromJson reads keys in any order into local variables and
 * builds the object at the end, while toJson writes keys in one fixed order. The JSON keys are
 * snake_case names that often differ from the Java property names, and toJson leaves out twelve
 * nullable properties when they are null.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Holds no logic beyond a package-private constructor that forwards every argument to
 * $AutoValue_Submission. In this code, instances are created by fromJson below.
 */
final class AutoValue_Submission extends $AutoValue_Submission {
    /**
     * The argument order must match both the parent constructor and the call in fromJson. Many
     * neighbouring parameters share a type (String or boolean), so swapping two of them still
     * compiles but silently mislabels data.
     */
    AutoValue_Submission(
            int score,
            String body,
            boolean saved,
            boolean stickied,
            String author,
            String authorFlairText,
            boolean archived,
            boolean gildable,
            Date created,
            boolean contestMode,
            DistinguishedStatus distinguished,
            String domain,
            Date edited,
            EmbeddedMedia embeddedMedia,
            String fullName,
            short gilded,
            boolean hidden,
            boolean scoreHidden,
            String id,
            boolean selfPost,
            String linkFlairText,
            String linkFlairCssClass,
            boolean locked,
            boolean nsfw,
            String permalink,
            String postHint,
            SubmissionPreview preview,
            boolean quarantine,
            Integer reports,
            String selfText,
            boolean spam,
            boolean spoiler,
            String subreddit,
            String subredditFullName,
            CommentSort suggestedSort,
            String thumbnail,
            String title,
            String url,
            boolean visited,
            boolean removed,
            VoteDirection vote,
            Integer commentCount) {
        super(
                score,
                body,
                saved,
                stickied,
                author,
                authorFlairText,
                archived,
                gildable,
                created,
                contestMode,
                distinguished,
                domain,
                edited,
                embeddedMedia,
                fullName,
                gilded,
                hidden,
                scoreHidden,
                id,
                selfPost,
                linkFlairText,
                linkFlairCssClass,
                locked,
                nsfw,
                permalink,
                postHint,
                preview,
                quarantine,
                reports,
                selfText,
                spam,
                spoiler,
                subreddit,
                subredditFullName,
                suggestedSort,
                thumbnail,
                title,
                url,
                visited,
                removed,
                vote,
                commentCount);
    }

    /**
     * All fields are final and set once in the constructor. Each call to fromJson or toJson keeps
     * its working values in local variables.
     */
    public static final class MoshiJsonAdapter extends JsonAdapter<Submission> {
        /**
         * Gives the JSON key names, where each name's position is its case number in fromJson's
         * switch. For example, index 7 "can_gild" lands in case 7 and fills gildable. Reordering
         * or inserting a name shifts every later case, so this array, the switch and toJson must
         * change together. Several keys differ from the Java names: over_18 fills nsfw, likes
         * fills vote, subreddit_id fills subredditFullName and secure_media fills embeddedMedia.
         */
        private static final String[] NAMES = {
            "score", "body", "saved", "stickied", "author", "author_flair_text", "archived",
            "can_gild", "created_utc", "contest_mode", "distinguished", "domain", "edited",
            "secure_media", "name", "gilded", "hidden", "hide_score", "id", "is_self",
            "link_flair_text", "link_flair_css_class", "locked", "over_18", "permalink", "post_hint",
            "preview", "quarantine", "num_reports", "selftext", "spam", "spoiler", "subreddit",
            "subreddit_id", "suggested_sort", "thumbnail", "title", "url", "visited", "removed",
            "likes", "num_comments"
        };

        /**
         * Prepares the names once so that selectName can map an incoming key to its index in
         * NAMES, or to -1 when the key is not listed.
         */
        private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

        /**
         * Holds one delegate per property, typed to match that property. The constructor resolves
         * them and both fromJson and toJson reuse them.
         */
        private final JsonAdapter<Integer> scoreAdapter;
        private final JsonAdapter<String> bodyAdapter;
        private final JsonAdapter<Boolean> savedAdapter;
        private final JsonAdapter<Boolean> stickiedAdapter;
        private final JsonAdapter<String> authorAdapter;
        private final JsonAdapter<String> authorFlairTextAdapter;
        private final JsonAdapter<Boolean> archivedAdapter;
        private final JsonAdapter<Boolean> gildableAdapter;
        private final JsonAdapter<Date> createdAdapter;
        private final JsonAdapter<Boolean> contestModeAdapter;
        private final JsonAdapter<DistinguishedStatus> distinguishedAdapter;
        private final JsonAdapter<String> domainAdapter;
        private final JsonAdapter<Date> editedAdapter;
        private final JsonAdapter<EmbeddedMedia> embeddedMediaAdapter;
        private final JsonAdapter<String> fullNameAdapter;
        private final JsonAdapter<Short> gildedAdapter;
        private final JsonAdapter<Boolean> hiddenAdapter;
        private final JsonAdapter<Boolean> scoreHiddenAdapter;
        private final JsonAdapter<String> idAdapter;
        private final JsonAdapter<Boolean> selfPostAdapter;
        private final JsonAdapter<String> linkFlairTextAdapter;
        private final JsonAdapter<String> linkFlairCssClassAdapter;
        private final JsonAdapter<Boolean> lockedAdapter;
        private final JsonAdapter<Boolean> nsfwAdapter;
        private final JsonAdapter<String> permalinkAdapter;
        private final JsonAdapter<String> postHintAdapter;
        private final JsonAdapter<SubmissionPreview> previewAdapter;
        private final JsonAdapter<Boolean> quarantineAdapter;
        private final JsonAdapter<Integer> reportsAdapter;
        private final JsonAdapter<String> selfTextAdapter;
        private final JsonAdapter<Boolean> spamAdapter;
        private final JsonAdapter<Boolean> spoilerAdapter;
        private final JsonAdapter<String> subredditAdapter;
        private final JsonAdapter<String> subredditFullNameAdapter;
        private final JsonAdapter<CommentSort> suggestedSortAdapter;
        private final JsonAdapter<String> thumbnailAdapter;
        private final JsonAdapter<String> titleAdapter;
        private final JsonAdapter<String> urlAdapter;
        private final JsonAdapter<Boolean> visitedAdapter;
        private final JsonAdapter<Boolean> removedAdapter;
        private final JsonAdapter<VoteDirection> voteAdapter;
        private final JsonAdapter<Integer> commentCountAdapter;

        /**
         * Resolves every delegate from the given Moshi instance, so the lookups happen once per
         * adapter instance rather than once per document.
         */
        public MoshiJsonAdapter(Moshi moshi) {
            // Primitive types such as Integer.TYPE and Boolean.TYPE get Moshi's non-null primitive
            // adapters. A JSON null for score or any boolean key therefore makes reading fail
            // instead of producing a default.
            this.scoreAdapter = adapter(moshi, Integer.TYPE);
            // nullSafe makes a JSON null read as null and writes a null value as JSON null. The
            // same wrapper marks the twelve properties that toJson omits when they are null.
            this.bodyAdapter = adapter(moshi, String.class).nullSafe();
            this.savedAdapter = adapter(moshi, Boolean.TYPE);
            this.stickiedAdapter = adapter(moshi, Boolean.TYPE);
            this.authorAdapter = adapter(moshi, String.class);
            this.authorFlairTextAdapter = adapter(moshi, String.class).nullSafe();
            this.archivedAdapter = adapter(moshi, Boolean.TYPE);
            this.gildableAdapter = adapter(moshi, Boolean.TYPE);
            // created and edited are resolved through their getters' annotations so that Moshi
            // picks any qualified Date adapter registered for them. Passing null as the bound type
            // keeps the getter's declared return type unchanged.
            this.createdAdapter = adapterWithQualifier(moshi, "getCreated", null);
            this.contestModeAdapter = adapter(moshi, Boolean.TYPE);
            this.distinguishedAdapter = adapter(moshi, DistinguishedStatus.class);
            this.domainAdapter = adapter(moshi, String.class);
            // Unlike created, edited is wrapped in nullSafe, so a JSON null here reads as null and
            // never reaches the qualified adapter.
            this.editedAdapter = adapterWithQualifier(moshi, "getEdited", null).nullSafe();
            this.embeddedMediaAdapter = adapter(moshi, EmbeddedMedia.class).nullSafe();
            this.fullNameAdapter = adapter(moshi, String.class);
            this.gildedAdapter = adapter(moshi, Short.TYPE);
            this.hiddenAdapter = adapter(moshi, Boolean.TYPE);
            this.scoreHiddenAdapter = adapter(moshi, Boolean.TYPE);
            this.idAdapter = adapter(moshi, String.class);
            this.selfPostAdapter = adapter(moshi, Boolean.TYPE);
            this.linkFlairTextAdapter = adapter(moshi, String.class).nullSafe();
            this.linkFlairCssClassAdapter = adapter(moshi, String.class).nullSafe();
            this.lockedAdapter = adapter(moshi, Boolean.TYPE);
            this.nsfwAdapter = adapter(moshi, Boolean.TYPE);
            this.permalinkAdapter = adapter(moshi, String.class);
            this.postHintAdapter = adapter(moshi, String.class).nullSafe();
            this.previewAdapter = adapter(moshi, SubmissionPreview.class).nullSafe();
            this.quarantineAdapter = adapter(moshi, Boolean.TYPE);
            this.reportsAdapter = adapter(moshi, Integer.class).nullSafe();
            this.selfTextAdapter = adapter(moshi, String.class).nullSafe();
            this.spamAdapter = adapter(moshi, Boolean.TYPE);
            this.spoilerAdapter = adapter(moshi, Boolean.TYPE);
            this.subredditAdapter = adapter(moshi, String.class);
            this.subredditFullNameAdapter = adapter(moshi, String.class);
            this.suggestedSortAdapter = adapter(moshi, CommentSort.class).nullSafe();
            this.thumbnailAdapter = adapter(moshi, String.class).nullSafe();
            this.titleAdapter = adapter(moshi, String.class);
            this.urlAdapter = adapter(moshi, String.class);
            this.visitedAdapter = adapter(moshi, Boolean.TYPE);
            this.removedAdapter = adapter(moshi, Boolean.TYPE);
            this.voteAdapter = adapter(moshi, VoteDirection.class);
            // commentCount is a boxed Integer but, unlike reports, has no nullSafe wrapper, and
            // toJson writes its key every time.
            this.commentCountAdapter = adapter(moshi, Integer.class);
        }

        /**
         * Returns a raw JsonAdapter so that each assignment in the constructor compiles against
         * its typed field without a cast. The type argument is therefore unchecked.
         */
        private JsonAdapter adapter(Moshi moshi, Type type) {
            return moshi.adapter(type);
        }

        private JsonAdapter adapterWithQualifier(Moshi moshi, String methodName, Type defaultBoundType) {
            try {
                // getMethod sees only public methods, including inherited ones, so the lookup
                // succeeds only if the getter is public.
                Method method = Submission.class.getMethod(methodName);
                Set<Annotation> annotations = new LinkedHashSet<>();
                for (Annotation a : method.getAnnotations()) {
                    // Keeps only qualifier annotations, so only qualifiers take part in choosing
                    // the adapter.
                    if (a.annotationType().isAnnotationPresent(JsonQualifier.class)) {
                        annotations.add(a);
                    }
                }
                Type returnType = method.getGenericReturnType();
                Type type;
                if (defaultBoundType != null) {
                    if (returnType instanceof ParameterizedType) {
                        Type rawType = ((ParameterizedType) returnType).getRawType();
                        // For example, a getter returning List<T> with defaultBoundType String
                        // becomes List<String>.
                        type = Types.newParameterizedType(rawType, defaultBoundType);
                    } else if (returnType instanceof TypeVariable) {
                        type = defaultBoundType;
                    } else {
                        type = returnType;
                    }
                } else {
                    type = returnType;
                }
                return moshi.adapter(type, annotations);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("No method named " + methodName, e);
            }
        }

        /**
         * Reads one JSON object into a new AutoValue_Submission. Each known key is decoded by its
         * delegate into a local, unknown keys are skipped, and the object is built after the
         * closing brace. A key absent from the input leaves its local at the default set below,
         * and a key that appears twice keeps the last value read.
         */
        @Override
        public Submission fromJson(JsonReader reader) throws IOException {
            // Defaults for absent keys are 0 for numbers, false for booleans and null for
            // references. A missing score and a score of 0 therefore look the same afterwards.
            int score = 0;
            String body = null;
            boolean saved = false;
            boolean stickied = false;
            String author = null;
            String authorFlairText = null;
            boolean archived = false;
            boolean gildable = false;
            Date created = null;
            boolean contestMode = false;
            DistinguishedStatus distinguished = null;
            String domain = null;
            Date edited = null;
            EmbeddedMedia embeddedMedia = null;
            String fullName = null;
            short gilded = 0;
            boolean hidden = false;
            boolean scoreHidden = false;
            String id = null;
            boolean selfPost = false;
            String linkFlairText = null;
            String linkFlairCssClass = null;
            boolean locked = false;
            boolean nsfw = false;
            String permalink = null;
            String postHint = null;
            SubmissionPreview preview = null;
            boolean quarantine = false;
            Integer reports = null;
            String selfText = null;
            boolean spam = false;
            boolean spoiler = false;
            String subreddit = null;
            String subredditFullName = null;
            CommentSort suggestedSort = null;
            String thumbnail = null;
            String title = null;
            String url = null;
            boolean visited = false;
            boolean removed = false;
            VoteDirection vote = null;
            Integer commentCount = null;

            // The input must be a JSON object, because beginObject fails on any other token.
            reader.beginObject();
            while (reader.hasNext()) {
                // selectName consumes a matching name and returns its NAMES index. For a key that
                // is not listed, it returns -1 and leaves the name unread.
                switch (reader.selectName(OPTIONS)) {
                    case 0:
                        score = scoreAdapter.fromJson(reader);
                        break;
                    case 1:
                        body = bodyAdapter.fromJson(reader);
                        break;
                    case 2:
                        saved = savedAdapter.fromJson(reader);
                        break;
                    case 3:
                        stickied = stickiedAdapter.fromJson(reader);
                        break;
                    case 4:
                        author = authorAdapter.fromJson(reader);
                        break;
                    case 5:
                        authorFlairText = authorFlairTextAdapter.fromJson(reader);
                        break;
                    case 6:
                        archived = archivedAdapter.fromJson(reader);
                        break;
                    case 7:
                        gildable = gildableAdapter.fromJson(reader);
                        break;
                    case 8:
                        // created_utc is decoded by the qualified adapter chosen in the
                        // constructor, so the JSON form it accepts is whatever that adapter
                        // expects.
                        created = createdAdapter.fromJson(reader);
                        break;
                    case 9:
                        contestMode = contestModeAdapter.fromJson(reader);
                        break;
                    case 10:
                        distinguished = distinguishedAdapter.fromJson(reader);
                        break;
                    case 11:
                        domain = domainAdapter.fromJson(reader);
                        break;
                    case 12:
                        edited = editedAdapter.fromJson(reader);
                        break;
                    case 13:
                        embeddedMedia = embeddedMediaAdapter.fromJson(reader);
                        break;
                    case 14:
                        fullName = fullNameAdapter.fromJson(reader);
                        break;
                    case 15:
                        // The Short delegate returns a boxed value that is unboxed into the short
                        // local. A number outside -32768..32767 is rejected by Moshi's short
                        // adapter.
                        gilded = gildedAdapter.fromJson(reader);
                        break;
                    case 16:
                        hidden = hiddenAdapter.fromJson(reader);
                        break;
                    case 17:
                        scoreHidden = scoreHiddenAdapter.fromJson(reader);
                        break;
                    case 18:
                        id = idAdapter.fromJson(reader);
                        break;
                    case 19:
                        selfPost = selfPostAdapter.fromJson(reader);
                        break;
                    case 20:
                        linkFlairText = linkFlairTextAdapter.fromJson(reader);
                        break;
                    case 21:
                        linkFlairCssClass = linkFlairCssClassAdapter.fromJson(reader);
                        break;
                    case 22:
                        locked = lockedAdapter.fromJson(reader);
                        break;
                    case 23:
                        nsfw = nsfwAdapter.fromJson(reader);
                        break;
                    case 24:
                        permalink = permalinkAdapter.fromJson(reader);
                        break;
                    case 25:
                        postHint = postHintAdapter.fromJson(reader);
                        break;
                    case 26:
                        preview = previewAdapter.fromJson(reader);
                        break;
                    case 27:
                        quarantine = quarantineAdapter.fromJson(reader);
                        break;
                    case 28:
                        reports = reportsAdapter.fromJson(reader);
                        break;
                    case 29:
                        selfText = selfTextAdapter.fromJson(reader);
                        break;
                    case 30:
                        spam = spamAdapter.fromJson(reader);
                        break;
                    case 31:
                        spoiler = spoilerAdapter.fromJson(reader);
                        break;
                    case 32:
                        subreddit = subredditAdapter.fromJson(reader);
                        break;
                    case 33:
                        subredditFullName = subredditFullNameAdapter.fromJson(reader);
                        break;
                    case 34:
                        suggestedSort = suggestedSortAdapter.fromJson(reader);
                        break;
                    case 35:
                        thumbnail = thumbnailAdapter.fromJson(reader);
                        break;
                    case 36:
                        title = titleAdapter.fromJson(reader);
                        break;
                    case 37:
                        url = urlAdapter.fromJson(reader);
                        break;
                    case 38:
                        visited = visitedAdapter.fromJson(reader);
                        break;
                    case 39:
                        removed = removedAdapter.fromJson(reader);
                        break;
                    case 40:
                        // There is no nullSafe wrapper on this delegate, so whether a JSON null
                        // under likes reads as null depends on the VoteDirection adapter
                        // registered with Moshi.
                        vote = voteAdapter.fromJson(reader);
                        break;
                    case 41:
                        commentCount = commentCountAdapter.fromJson(reader);
                        break;
                    // Skips the unmatched name and then its whole value, however deeply nested, so
                    // the loop stays aligned on the next key. As the last case, it needs no break.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                }
            }
            // Consumes the closing brace. It must follow the loop, which stops once hasNext
            // reports the end of the object.
            reader.endObject();
            // Arguments go in the constructor's parameter order. Values never seen in the input
            // arrive as the defaults set above.
            return new AutoValue_Submission(
                score,
                body,
                saved,
                stickied,
                author,
                authorFlairText,
                archived,
                gildable,
                created,
                contestMode,
                distinguished,
                domain,
                edited,
                embeddedMedia,
                fullName,
                gilded,
                hidden,
                scoreHidden,
                id,
                selfPost,
                linkFlairText,
                linkFlairCssClass,
                locked,
                nsfw,
                permalink,
                postHint,
                preview,
                quarantine,
                reports,
                selfText,
                spam,
                spoiler,
                subreddit,
                subredditFullName,
                suggestedSort,
                thumbnail,
                title,
                url,
                visited,
                removed,
                vote,
                commentCount);
        }

        /**
         * Writes the object's properties as one JSON object, in the same order as NAMES. Twelve
         * nullable properties are checked first, and each one's key is left out entirely when its
         * value is null. Reading that output back restores null, because fromJson starts those
         * locals at null. All other keys are always written.
         */
        @Override
        public void toJson(JsonWriter writer, Submission object) throws IOException {
            writer.beginObject();
            // Each name call must come directly before its value, because JsonWriter rejects a
            // second name with no value between them.
            writer.name("score");
            scoreAdapter.toJson(writer, object.getScore());
            // The getter is read once into a local so that the null check and the write use the
            // same value.
            String bodyValue = object.getBody();
            if (bodyValue != null) {
                writer.name("body");
                bodyAdapter.toJson(writer, bodyValue);
            }
            writer.name("saved");
            savedAdapter.toJson(writer, object.isSaved());
            writer.name("stickied");
            stickiedAdapter.toJson(writer, object.isStickied());
            writer.name("author");
            authorAdapter.toJson(writer, object.getAuthor());
            String authorFlairTextValue = object.getAuthorFlairText();
            if (authorFlairTextValue != null) {
                writer.name("author_flair_text");
                authorFlairTextAdapter.toJson(writer, authorFlairTextValue);
            }
            writer.name("archived");
            archivedAdapter.toJson(writer, object.isArchived());
            writer.name("can_gild");
            gildableAdapter.toJson(writer, object.isGildable());
            writer.name("created_utc");
            // created has no null check, so its key is always written and a null value goes
            // straight to the qualified delegate.
            createdAdapter.toJson(writer, object.getCreated());
            writer.name("contest_mode");
            contestModeAdapter.toJson(writer, object.isContestMode());
            writer.name("distinguished");
            distinguishedAdapter.toJson(writer, object.getDistinguished());
            writer.name("domain");
            domainAdapter.toJson(writer, object.getDomain());
            Date editedValue = object.getEdited();
            if (editedValue != null) {
                writer.name("edited");
                editedAdapter.toJson(writer, editedValue);
            }
            EmbeddedMedia embeddedMediaValue = object.getEmbeddedMedia();
            if (embeddedMediaValue != null) {
                writer.name("secure_media");
                embeddedMediaAdapter.toJson(writer, embeddedMediaValue);
            }
            writer.name("name");
            fullNameAdapter.toJson(writer, object.getFullName());
            writer.name("gilded");
            gildedAdapter.toJson(writer, object.getGilded());
            writer.name("hidden");
            hiddenAdapter.toJson(writer, object.isHidden());
            writer.name("hide_score");
            scoreHiddenAdapter.toJson(writer, object.isScoreHidden());
            writer.name("id");
            idAdapter.toJson(writer, object.getId());
            writer.name("is_self");
            selfPostAdapter.toJson(writer, object.isSelfPost());
            String linkFlairTextValue = object.getLinkFlairText();
            if (linkFlairTextValue != null) {
                writer.name("link_flair_text");
                linkFlairTextAdapter.toJson(writer, linkFlairTextValue);
            }
            String linkFlairCssClassValue = object.getLinkFlairCssClass();
            if (linkFlairCssClassValue != null) {
                writer.name("link_flair_css_class");
                linkFlairCssClassAdapter.toJson(writer, linkFlairCssClassValue);
            }
            writer.name("locked");
            lockedAdapter.toJson(writer, object.isLocked());
            writer.name("over_18");
            nsfwAdapter.toJson(writer, object.isNsfw());
            writer.name("permalink");
            permalinkAdapter.toJson(writer, object.getPermalink());
            String postHintValue = object.getPostHint();
            if (postHintValue != null) {
                writer.name("post_hint");
                postHintAdapter.toJson(writer, postHintValue);
            }
            SubmissionPreview previewValue = object.getPreview();
            if (previewValue != null) {
                writer.name("preview");
                previewAdapter.toJson(writer, previewValue);
            }
            writer.name("quarantine");
            quarantineAdapter.toJson(writer, object.isQuarantine());
            Integer reportsValue = object.getReports();
            if (reportsValue != null) {
                writer.name("num_reports");
                reportsAdapter.toJson(writer, reportsValue);
            }
            String selfTextValue = object.getSelfText();
            if (selfTextValue != null) {
                writer.name("selftext");
                selfTextAdapter.toJson(writer, selfTextValue);
            }
            writer.name("spam");
            spamAdapter.toJson(writer, object.isSpam());
            writer.name("spoiler");
            spoilerAdapter.toJson(writer, object.isSpoiler());
            writer.name("subreddit");
            subredditAdapter.toJson(writer, object.getSubreddit());
            writer.name("subreddit_id");
            subredditFullNameAdapter.toJson(writer, object.getSubredditFullName());
            CommentSort suggestedSortValue = object.getSuggestedSort();
            if (suggestedSortValue != null) {
                writer.name("suggested_sort");
                suggestedSortAdapter.toJson(writer, suggestedSortValue);
            }
            String thumbnailValue = object.getThumbnail();
            if (thumbnailValue != null) {
                writer.name("thumbnail");
                thumbnailAdapter.toJson(writer, thumbnailValue);
            }
            writer.name("title");
            titleAdapter.toJson(writer, object.getTitle());
            writer.name("url");
            urlAdapter.toJson(writer, object.getUrl());
            writer.name("visited");
            visitedAdapter.toJson(writer, object.isVisited());
            writer.name("removed");
            removedAdapter.toJson(writer, object.isRemoved());
            // The vote property is written under the JSON key likes, which mirrors case 40 in
            // fromJson.
            writer.name("likes");
            voteAdapter.toJson(writer, object.getVote());
            writer.name("num_comments");
            commentCountAdapter.toJson(writer, object.getCommentCount());
            // Closes the object opened at the start. By this point, every name written above must
            // have received a value.
            writer.endObject();
        }
    }
}
