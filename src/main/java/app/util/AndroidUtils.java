/*
 * Static Android helpers grouped around a few flows: turning content or file URIs into ContentDto
 * and FileEntity objects, building share, open and video-player intents, and small view, theme,
 * network and error checks. For sharing and opening, a path is first rewritten by
 * FileUtils.lowerCaseExtension and exposed through getFileUri's FileProvider. Then either a plain
 * system chooser is built, or the package manager is queried for targets that become LabeledIntent
 * entries of a chooser. Device models listed in chooserExcludedModels take separate branches in
 * the share, open and video paths. The chooser builders throw ActivityNotFoundException when no
 * target is found, and the public start and open methods let that exception reach the caller.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import app.feature.ErrorLayoutId;
import app.feature.LayoutId;
import app.lifecycle2.WindowInsetsListener;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.data.local.model.FileEntity;
import com.selnobex.eagle_eye.app.domain.model.dto.ContentDto;
import com.selnobex.eagle_eye.app.domain.model.entities.WindowInsetsCompat;
import com.selnobex.eagle_eye.app.presentation.common.mvp.delegate.ApplicationChooserReceiver;
import com.selnobex.eagle_eye.app.presentation.launcher.LauncherActivity;
import com.selnobex.odonata.app.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AndroidUtils {
    protected static final Logger LOG = LoggerFactory.getLogger("AndroidUtils");

    /**
     * Build.MODEL values that take a different chooser path: a plain chooser for opening and
     * sharing, and an explicit player list for video.
     */
    private static final List<String> chooserExcludedModels = Arrays.asList("MI 5", "EVA-L09");

    /**
     * Starts from defaults taken from the URI itself (a safe file name, the path or an empty
     * string, and size 0). Each default is overridden only when the first cursor row has the
     * matching MediaStore column, so a null cursor or an empty result keeps all defaults.
     */
    @NonNull
    public static ContentDto queryContentDto(@NonNull ContentResolver resolver, @NonNull Uri uri) {
        String name = FileUtils.getSafeFileName(uri);
        String data = uri.getPath() != null ? uri.getPath() : "";

        Cursor cursor = resolver.query(uri, null, null, null, null);
        long size = 0L;
        if (cursor != null && cursor.moveToFirst()) {
            int dataNdx = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            int nameNdx = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
            int sizeNdx = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);

            if (dataNdx >= 0) {
                data = cursor.getString(dataNdx);

                // A null DATA value falls back to the URI path instead of keeping the null.
                if (data == null) {
                    data = uri.getPath(); // default path name
                }
            }

            if (nameNdx >= 0) {
                String type = cursor.getString(nameNdx);
                // An empty display name is replaced by a name sanitized from data, which is the
                // DATA value read above or the URI path.
                name = TextUtils.isEmpty(type) ? FileUtils.sanitizeFileName(data) : type;
            }

            if (sizeNdx >= 0) {
                size = cursor.getLong(sizeNdx);
            }
        }
        // The cursor is closed after the values are copied out, so the returned ContentDto holds
        // no cursor.
        if (cursor != null) {
            cursor.close();
        }
        return new ContentDto(name, size, data);
    }

    /**
     * Passing null removes any listener. Otherwise each insets dispatch is forwarded through
     * applyInsets, which hands the listener the four system-window insets.
     */
    public static void setWindowInsetsListener(@NonNull View view, @Nullable final WindowInsetsListener insetsListener) {
        if (insetsListener == null) {
            ViewCompat.setOnApplyWindowInsetsListener(view, null);
        
        } else {
        	ViewCompat.setOnApplyWindowInsetsListener(view, (v1, insetsCompat) -> applyInsets(insetsListener, v1, insetsCompat));
        }
    }

    public static void startShare(@NonNull Activity activity, @NonNull Uri uri, @NonNull String mimeType) {
        // createShareIntent can throw ActivityNotFoundException before startActivity runs, and
        // that exception reaches the caller.
        final Intent shareIntent = createShareIntent(activity, uri, mimeType);
        activity.startActivity(shareIntent);
    }

    public static void startShareForResult(@NonNull Fragment fragment, int requestCode, @NonNull Uri uri, @NonNull String mimeType) {
        // The chooser is built with the fragment's context, and the result comes back to the
        // fragment's onActivityResult with requestCode.
        final Intent shareIntent = createShareIntent(fragment.getContext(), uri, mimeType);
        fragment.startActivityForResult(shareIntent, requestCode);
    }

    /**
     * A null bundle leaves any arguments already set on the fragment in place. The same fragment
     * is returned, so creating it and setting arguments fit in one expression.
     */
    @NonNull
    public static <T extends Fragment> T withArguments(@NonNull T fragment, @Nullable Bundle arguments) {
        if (arguments != null) {
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    /**
     * Null extras leave the intent untouched, while a bundle is merged into the existing extras by
     * putExtras. The same intent is returned for chaining.
     */
    @NonNull
    public static Intent withExtras(@NonNull Intent intent, @Nullable Bundle extras) {
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    // Implementation helpers ====================================================================

    private static void addSendTargets(Context context,
                                       Intent sharIntent,
                                       Uri uri,
                                       String mimeType,
                                       List<Intent> sendIntents) {
        // Each activity that accepts sharIntent gets its own explicit SEND intent with the stream
        // extra, wrapped in a LabeledIntent with that app's label and icon. Any exception is
        // logged and swallowed, so callers keep only the targets added before it. An empty list
        // then makes createShareIntent throw ActivityNotFoundException.
        try {
            PackageManager packageManager = context.getPackageManager();

            List<ResolveInfo> resInfo = packageManager.queryIntentActivities(sharIntent, 0);
            if (!resInfo.isEmpty()) {
                for (ResolveInfo resolveInfo : resInfo) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    Intent intent = new Intent("android.intent.action.SEND");

                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.setType(mimeType);
                    intent.setClassName(packageName, resolveInfo.activityInfo.name);
                    // The intent built here sets no FLAG_GRANT_READ_URI_PERMISSION, so the target
                    // package's read access to uri comes from this explicit grant.
                    context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sendIntents.add(new LabeledIntent(intent, packageName, resolveInfo.loadLabel(packageManager), resolveInfo.icon));
                }
            }
        } catch (Exception ex) {
            LOG.warn("Error while defining send apps for " + uri, ex);
        }
    }

    private static void addViewTargets(Context context,
                                       Uri uri,
                                       String mimeType,
                                       List<Intent> viewIntents) {
        try {
            Uri videoUri = Uri.parse(uri.getScheme() + "://");
            Intent intent = new Intent("android.intent.action.VIEW");

            intent.setDataAndTypeAndNormalize(videoUri, mimeType);

            Intent videoIntent = new Intent(Intent.ACTION_VIEW);
            videoIntent.setDataAndNormalize(uri);

            PackageManager packageManager = context.getPackageManager();

            List<ResolveInfo> infoList;
            if (TextUtils.equals(mimeType, "*/*") || TextUtils.equals(mimeType, "application/octet-stream")) {
                infoList = packageManager.queryIntentActivities(videoIntent, 0);
            } else {
                infoList = packageManager.queryIntentActivities(intent, 0);
            }

            for (ResolveInfo resInfo : infoList) {
                String packageName = resInfo.activityInfo.packageName;

                // Activities of the package named here are left out of the list.
                if (!TextUtils.equals(packageName, "com.selnobex.odonata.app")) {
                    Intent viewIntent = new Intent("android.intent.action.VIEW");
                    viewIntent.setDataAndTypeAndNormalize(uri, mimeType);

                    // Use class name to launch chooser
                    viewIntent.setClassName(resInfo.activityInfo.packageName, resInfo.activityInfo.name);
                    context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    viewIntents.add(new LabeledIntent(viewIntent, packageName, resInfo.loadLabel(packageManager), resInfo.icon));
                }
            }
        } catch (Exception ex) {
            LOG.warn("Error while defining view apps for " + uri, ex);
        }
    }

    /**
     * Creates a new instance of {@link FileEntity} based on {@code uri}. For content URIs the size
     * is taken from the {@link ContentDto} of the uri and can be zero or incorrect.
     *
     * @param uri uri object, may be null
     * @return new instance or null if uri is null or its input stream can't be opened
     */
    public static FileEntity createFileEntity(Uri uri, SystemResources systemResources, boolean loadContent) {
        if (uri == null) {
            return null;
        }

        FileEntity fileEntity;

        // Only content URIs are looked up through systemResources. Any other URI goes straight to
        // the FileEntity(uri, false) constructor with no size lookup.
        if (URLUtil.isContentUrl(uri.toString())) {
            ContentDto contentDto = systemResources.getContentDto(uri);
            String name = contentDto.getName();
            File file = new File(contentDto.getData());

            // With loadContent, the entity wraps a stream opened by systemResources together with
            // the queried name and size. The stream is handed to FileEntity and is not closed
            // here.
            if (loadContent) {
                InputStream inputStream;
                try {
                    inputStream = systemResources.openInputStream(uri);
                    fileEntity = new FileEntity(uri, name, inputStream, contentDto.getSize());
                } catch (FileNotFoundException ex) {
                    LOG.warn("Error while opening input stream '{}' : {}", uri, ex.getMessage());
                    return null;
                }
            } else {
                // Without loadContent, a DATA path that exists on disk is used as a File;
                // otherwise the entity keeps the URI and the queried display name. Both branches
                // take the size from ContentDto, which is 0 when the provider reports none.
                if (file.exists()) {
                    fileEntity = new FileEntity(file, false);
                    fileEntity.setSize(contentDto.getSize());
                } else {
                    fileEntity = new FileEntity(uri, false, name);
                    fileEntity.setSize(contentDto.getSize());
                }
            }
        } else {
            fileEntity = new FileEntity(uri, false);
        }

        // A single leading dot is dropped, e.g. '.notes.txt' becomes 'notes.txt', and '..x'
        // becomes '.x' because only one character is removed.
        if (fileEntity.getName().startsWith(".")) {
            fileEntity.setName(fileEntity.getName().substring(1));
        }

        // A size of zero or less is only logged; the entity is still returned.
        if (fileEntity.getSize() <= 0) {
            LOG.warn("File size is {} for {}", fileEntity.getSize(), fileEntity.getFullPath());
        }
        return fileEntity;
    }

    /** VISIBLE when visible, else GONE, for each view (see setVisibilityAll). */
    public static void setVisible(boolean visible, View... views) {
        setVisibilityAll(visible ? View.VISIBLE : View.GONE, views);
    }

    /**
     * A null or empty varargs array does nothing, and null entries are skipped, so callers may
     * pass views that can be null.
     */
    public static void setVisibilityAll(int visibility, View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(visibility);
                }
            }
        }
    }

    /**
     * Uses the same VISIBLE/GONE mapping as setVisible; hidden views are GONE, so they take no
     * layout space.
     */
    public static void showViews(boolean show, View... views) {
        setVisibilityAll(show ? View.VISIBLE : View.GONE, views);
    }

    /**
     * Converts a Base64 image string to PNG bytes.
     *
     * @param imageBase64 the image as Base64 string
     * @return the bytes of the image in PNG format
     */
    public static byte[] base64ToPngBytes(@NonNull String imageBase64) {
        ByteArrayOutputStream fileByteArrayOutputStream = new ByteArrayOutputStream();

        // Decodes with Base64.DEFAULT, lets BitmapFactory detect the source image format, and
        // re-encodes as PNG. The quality argument 0 has no effect on lossless PNG.
        byte[] imageBytes = Base64.decode(imageBase64, Base64.DEFAULT);
        Bitmap image = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        image.compress(Bitmap.CompressFormat.PNG, 0, fileByteArrayOutputStream);

        return fileByteArrayOutputStream.toByteArray();
    }

    /**
     * Converts image from file to PNG Base64 string.
     *
     * @param imageFile the file whose content is used to generate the PNG Base64 string
     * @return the file content as Base64 string in PNG format
     * @throws FileNotFoundException when the file is not correctly found
     */
    public static String fileToBase64Png(@NonNull File imageFile) throws FileNotFoundException {
        InputStream imageStream = new FileInputStream(imageFile);
        ByteArrayOutputStream fileByteArrayOutputStream = new ByteArrayOutputStream();

        Bitmap image;
        // The stream is closed in finally right after decoding, so it is released even when
        // decodeStream throws; a failure on close is ignored.
        try {
            image = BitmapFactory.decodeStream(imageStream);
        } finally {
            try {
                imageStream.close();
            } catch (IOException ignored) {
            }
        }
        image.compress(Bitmap.CompressFormat.PNG, 0, fileByteArrayOutputStream);

        // Base64.DEFAULT inserts line breaks into long output, so the returned string can span
        // several lines.
        return Base64.encodeToString(fileByteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    }

    @NonNull
    private static Intent createOpenIntent(@NonNull Context context, Uri uri, String mimeType) {
        // After FileUtils.lowerCaseExtension, the path is treated as a local file and exposed
        // through the FileProvider. The chooser targets receive that content URI rather than the
        // original uri, which is the one logged below.
        Uri lowerCaseUri = FileUtils.lowerCaseExtension(uri);

        File videoFile = new File(lowerCaseUri.getPath());
        Uri fileUri = getFileUri(context, videoFile);

        LOG.debug("Open in file: [{}] {}", mimeType, uri);

        if (chooserExcludedModels.contains(Build.MODEL)) {
            // On these models the plain system chooser is used, without the launcher
            Intent openIntent1 = new Intent(Intent.ACTION_VIEW);
            openIntent1.setDataAndTypeAndNormalize(fileUri, mimeType);
            openIntent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Intent chooser = Intent.createChooser(openIntent1, context.getString(R.string.open_in_title));

            // EXTRA_EXCLUDE_COMPONENTS is only available from API 24, hence the version check. It
            // keeps LauncherActivity out of the chooser entries, and the grant flag on the target
            // intent lets the chosen app read fileUri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ComponentName[] excluded = { new ComponentName(context, LauncherActivity.class) };
                chooser.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, excluded);
            }
            return chooser;
        }

        // Other models build the target list from addViewTargets. An empty list throws
        // ActivityNotFoundException, which openFile and openFileForResult pass on.
        List<Intent> sendIntents = collectViewIntents(context, fileUri, mimeType);
        if (sendIntents.isEmpty()) {
            throw new ActivityNotFoundException();
        }

        // The first target becomes the chooser's main intent and the rest go into
        // EXTRA_INITIAL_INTENTS. For example, three targets give one main intent and two extras,
        // and the log then reports 2.
        Intent shareIntent1 = sendIntents.remove(0);
        Intent chooserIntent = Intent.createChooser(shareIntent1, context.getString(R.string.open_in_title));

        Parcelable[] extraArray = sendIntents.toArray(new Parcelable[sendIntents.size()]);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraArray);
        LOG.debug("Number of open in applications: {}", sendIntents.size());
        return chooserIntent;
    }

    @NonNull
    private static Intent createShareIntent(@NonNull Context context, Uri uri, String mimeType) {
        // Uses the same path rewrite and FileProvider conversion as createOpenIntent, reassigning
        // uri so the log and every intent use the content URI.
        uri = FileUtils.lowerCaseExtension(uri);

        File videoFile = new File(uri.getPath());
        uri = getFileUri(context, videoFile);

        LOG.debug("Share file: [{}] {}", mimeType, uri);

        // On API 24 and above, and on the listed models, a single SEND intent carrying the read
        // grant flag is wrapped in a system chooser.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N || chooserExcludedModels.contains(Build.MODEL)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType(mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return Intent.createChooser(intent, context.getString(R.string.share_title));
        }

        // On older APIs the chooser wraps an empty intent, so its entries come only from
        // EXTRA_INITIAL_INTENTS. Each of those explicit intents got its read grant in
        // addSendTargets.
        Intent shareIntent = Intent.createChooser(new Intent(), context.getString(R.string.share_title));
        List<Intent> sendIntents = collectShareIntents(context, uri, mimeType);

        if (sendIntents.isEmpty()) {
            // we don't have any application to act as a sender!?
            throw new ActivityNotFoundException();
        }

        LOG.debug("Number of share applications: {}", sendIntents.size());
        Parcelable[] extraArray = sendIntents.toArray(new Parcelable[sendIntents.size()]);
        shareIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraArray);
        return shareIntent;
    }



    /**
     * Returns null instead of throwing when the package manager does not know targetPkg.
     */
    public static CharSequence getAppLabel(Context context, String targetPkg) {
        /**
         * Get application name.
         */
        final PackageManager pm = context.getPackageManager();

        ApplicationInfo applicationInfo;
        try {
            applicationInfo = pm.getApplicationInfo(targetPkg, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }

        CharSequence appName = applicationInfo != null ? pm.getApplicationLabel(applicationInfo) : null;

        return appName;
    }

    /**
     * Resolves attr through the context's theme, following references, and returns the raw data
     * field. That field stays 0 when the attribute does not resolve.
     */
    public static int resolveThemeAttrData(Context mActivity, int attr) {
        TypedValue value = new TypedValue();
        Resources.Theme theme = mActivity.getTheme();
        theme.resolveAttribute(attr, value, true);
        return value.data;
    }


    /**
     * Reads a single attribute from the context's theme. The drawable is created before the
     * TypedArray is recycled in finally, and null is returned when the theme does not set the
     * attribute.
     */
    @SuppressWarnings("ResourceType")
    public static Drawable getThemeDrawable(@AttrRes int attrRes, Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attrRes});
        try {
            return a.getDrawable(0);
        } finally {
            a.recycle();
        }
    }

    /**
     * Returns a fresh mutable list filled by addViewTargets; createOpenIntent relies on this when
     * it removes the first entry.
     */
    @NonNull
    private static List<Intent> collectViewIntents(Context context, Uri uri, String mimeType) {
        List<Intent> sendIntents = new ArrayList<>();
        addViewTargets(context, uri, mimeType, sendIntents);
        return sendIntents;
    }

    /**
     * Collects view intents of the video applications that can open the given uri.
     *
     * @return the list of video applications
     */
    public static List<Intent> queryVideoIntents(Context context, Uri uri) {
        Intent checkVideoIntent = new Intent(Intent.ACTION_VIEW);
        checkVideoIntent.setTypeAndNormalize("video/" + FileUtils.getExtension(uri.getPath()));

        List<Intent> videoIntents = new ArrayList<>();

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(checkVideoIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo videoPlayer : list) {
            String vpPackageName = videoPlayer.activityInfo.packageName;

            Intent videoIntent = new Intent(Intent.ACTION_VIEW);
            videoIntent.setPackage(vpPackageName);
            videoIntent.setDataAndType(uri, "video/*");
            videoIntent.setClassName(vpPackageName, videoPlayer.activityInfo.name);

            if (context.getPackageManager().resolveActivity(videoIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                videoIntents.add(videoIntent);
            }
        }

        return videoIntents;
    }

    /**
     * Creates the chooser to show all the video applications into the Dialog Box
     * to open a video in particular application.
     *
     * @return the Chooser
     */
    public static Intent createVideoChooser(Context context, Uri uri, int applicationKey) {
        PendingIntent pendingIntent = null;
        // The broadcast to ApplicationChooserReceiver carries applicationKey under
        // APPLICATION_KEY, both when the chooser reports a pick and when this method sends it
        // itself.
        Intent intentReceiver = new Intent(context, ApplicationChooserReceiver.class);
        intentReceiver.putExtra("APPLICATION_KEY", applicationKey);
        // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses one PendingIntent and
        // replaces its APPLICATION_KEY extra. Mutable: the chooser fills in the chosen component.
        pendingIntent = PendingIntent.getBroadcast(context, 0, intentReceiver, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        // Listed models get an explicit player list from queryVideoIntents, and no player throws
        // ActivityNotFoundException.
        if (chooserExcludedModels.contains(Build.MODEL)) {
            List<Intent> videoIntents = queryVideoIntents(context, uri);

            if (videoIntents.isEmpty()) {
                throw new ActivityNotFoundException();
            }

            //Looking that if we have the single player capable of play the video
            if (videoIntents.size() == 1) {
                Intent videoIntent = videoIntents.get(0);

                try {
                    // With one player no chooser is shown. Instead, the receiver is told directly
                    // by sending the pending intent with EXTRA_CHOSEN_COMPONENT filled in, and the
                    // player intent itself is returned for the caller to start.
                    intentReceiver.putExtra(Intent.EXTRA_CHOSEN_COMPONENT, videoIntent.getComponent());
                    pendingIntent.send(context, 0, intentReceiver);
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
                return videoIntent;
            }

            // With several players, the first becomes the main intent and the rest become initial
            // intents. Through the IntentSender, the system reports the user's pick to
            // ApplicationChooserReceiver.
            Intent chooser = Intent.createChooser(videoIntents.remove(0),
                    context.getString(R.string.open_in_title),
                    pendingIntent.getIntentSender());

            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    videoIntents.toArray(new Parcelable[videoIntents.size()]));

            return chooser;
        }

        // Other models build one VIEW intent. Network URLs are kept as given after
        // lowerCaseExtension, other paths go through getFileUri, and the type is video/ plus the
        // path's extension, e.g. video/mp4.
        Uri lowerCaseUri = FileUtils.lowerCaseExtension(uri);

        String sharedVideoPath = lowerCaseUri.getPath() != null ? lowerCaseUri.getPath() : "";

        Uri videoUri = lowerCaseUri;
        if (!URLUtil.isNetworkUrl(uri.toString())) { // local files are passed through the file provider
            File videoFile = new File(sharedVideoPath);
            videoUri = getFileUri(context, videoFile);
        }

        String extension = "video/" + FileUtils.getExtension(sharedVideoPath);

        Intent videoIntent = new Intent(Intent.ACTION_VIEW);
        videoIntent.setDataAndTypeAndNormalize(videoUri, extension);
        videoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent pick = Intent.createChooser(videoIntent,
                context.getString(R.string.open_in_title),
                pendingIntent.getIntentSender());

        // Like createOpenIntent, this keeps LauncherActivity out of the list on API 24 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ComponentName[] excluded = {new ComponentName(context, LauncherActivity.class)};
            pick.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, excluded);
        }

        return pick;

    }

    @NonNull
    private static List<Intent> collectShareIntents(final Context context,
                                                    Uri uri,
                                                    String mimeType) {
        // The probe intent carries only the MIME type, so addSendTargets matches every activity
        // that accepts SEND for that type. The uri is attached only to the per-target intents.
        List<Intent> sendIntents = new ArrayList<>();
        Intent sharIntent = new Intent("android.intent.action.SEND");
        sharIntent.setType(mimeType);
        addSendTargets(context, sharIntent, uri, mimeType, sendIntents);
        return sendIntents;
    }

    /**
     * Wraps FileProvider with a fixed authority. getUriForFile throws IllegalArgumentException for
     * a file outside the provider's configured paths, and that exception reaches the share, open
     * and local-video callers.
     */
    public static Uri getFileUri(@NonNull Context context, @NonNull File file) {
        return androidx.core.content.FileProvider.getUriForFile(context,
        		"com.selnobex.odonata.app.provider", file);
    }

    /**
     * True for an active network that is connected or connecting. A missing ConnectivityManager or
     * no active network gives false.
     */
    public static boolean isNetworkConnected(@NonNull Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * Creates a View from an object using the LayoutId or ErrorLayoutId annotation
     *
     * @param inflater The LayoutInflater object to inflate the View
     * @param container If non-null, this is the parent view that the UI will
     *                  be attached to
     * @param instance Instance that contains the annotation
     *
     * @return the inflated view
     */
    public static View inflateLayout(LayoutInflater inflater, ViewGroup container, Object instance) {
        // LayoutId is checked first, so a class carrying both annotations gets the plain layout,
        // inflated without being attached to container. A class with neither annotation throws
        // IllegalArgumentException.
        Class<?> aClass = instance.getClass();
        if (aClass.isAnnotationPresent(LayoutId.class)) {
            LayoutId layoutAnnotation = aClass.getAnnotation(LayoutId.class);
            if (layoutAnnotation == null) {
                throw new IllegalArgumentException("Layout annotation is not defined");
            }
            return inflater.inflate(layoutAnnotation.value(), container, false);
        }

        if (aClass.isAnnotationPresent(ErrorLayoutId.class)) {
            ErrorLayoutId wrapperAnnotation = aClass.getAnnotation(ErrorLayoutId.class);
            if (wrapperAnnotation == null) {
                throw new IllegalArgumentException("LayoutWrapper annotation is not defined");
            }
            //static layout wrapper!
            View wrapper = inflater.inflate(R.layout.wrapper_progress_with_mask, container, false);
            // Passing a root attaches the content and error views to their frames right away,
            // unlike the wrapper itself, which is inflated with attachToRoot false and returned.
            inflater.inflate(wrapperAnnotation.value(), (ViewGroup) wrapper.findViewById(R.id.wrapper_content_frame));
            inflater.inflate(wrapperAnnotation.errorId(), (ViewGroup) wrapper.findViewById(R.id.wrapper_error_frame));
            return wrapper;
        }

        throw new IllegalArgumentException("Activity or Fragment should use @Layout or @LayoutWrapper annotation");
    }

    /**
     * Matches by simple class name only, so any class named ErrnoException counts, whatever its
     * package. Only the error and its direct cause are examined, so an ErrnoException two causes
     * deep is not detected.
     */
    public static boolean isErrnoException(@Nullable Throwable error) {
        return error != null && (
                TextUtils.equals(error.getClass().getSimpleName(), "ErrnoException")
                        || error.getCause() != null
                        && TextUtils.equals(error.getCause().getClass().getSimpleName(), "ErrnoException"));
    }

    /**
     * Requires isErrnoException first, then looks for ENOSPC in the message of the error or of its
     * direct cause. For example, an IOException whose cause is an ErrnoException with ENOSPC in
     * its message gives true. Null gives false because isErrnoException rejects it before
     * getMessage runs.
     */
    public static boolean isNoSpaceError(@Nullable Throwable error) {
        return isErrnoException(error)
                && (error.getMessage() != null && error.getMessage().contains("ENOSPC")
                || error.getCause() != null && error.getCause().getMessage() != null && error.getCause().getMessage().contains("ENOSPC"));
    }

    // Key methods ===============================================================================

    private static androidx.core.view.WindowInsetsCompat applyInsets(@NonNull WindowInsetsListener insetsListener,
                                                     @NonNull View onApplyInsets,
                                                     @NonNull androidx.core.view.WindowInsetsCompat insets) {
        // Copies the four system-window insets into the app's WindowInsetsCompat, whose
        // constructor takes them in top, right, bottom, left order. The insets are returned as
        // received, without being consumed.
        int top = insets.getSystemWindowInsetTop();
        int right = insets.getSystemWindowInsetRight();
        int bottom = insets.getSystemWindowInsetBottom();
        int left = insets.getSystemWindowInsetLeft();

        WindowInsetsCompat windowInsets = new WindowInsetsCompat(top, right, bottom, left);
        insetsListener.applyWindowInsets(onApplyInsets, windowInsets);
        return insets;
    }

    /**
     * There is no fallback: every reflection failure surfaces as one of the declared checked
     * exceptions.
     */
    @SuppressLint("PrivateApi")
    public static Menu createMenu(Context context) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        // MenuBuilder is an internal class, so it is created through reflection
        String className = "com.android.internal.view.menu.MenuBuilder";
        Class<?> menuClass = Class.forName(className);
        Constructor<?> ctor = menuClass.getDeclaredConstructor(Context.class);

        return (Menu) ctor.newInstance(context);
    }

    /**
     * ActivityNotFoundException from createOpenIntent, or from startActivity, passes to the
     * caller.
     */
    public static void openFile(@NonNull Context context, Uri uri, String mimeType) {
        context.startActivity(createOpenIntent(context, uri, mimeType));
    }

    public static void openFileForResult(@NonNull Fragment fragment, int requestCode, Uri uri, String mimeType) {
        // The result comes back to the fragment's onActivityResult with requestCode.
        final Intent openIntent = createOpenIntent(fragment.getContext(), uri, mimeType);
        fragment.startActivityForResult(openIntent, requestCode);
    }
}
