/*
 * Represents a message as a value object with seventeen final fields. firstMessage, author,
 * numComments, parentId and subreddit may be null and get null guards in equals and hashCode. The
 * other reference fields are rejected when null at construction, and score, comment and unread are
 * primitives. Several getters read JSON keys that differ from their Java names, such as likes for
 * getVote and new for isUnread.
 */
package net.zenvora.jraw.models;

import com.squareup.moshi.Json;

import java.util.Date;

import json.UtcDate;

abstract class $AutoValue_Message extends Message {

  private final DistinguishedStatus distinguished;

  private final String id;

  private final int score;

  private final String firstMessage;

  private final String author;

  private final String body;

  private final String context;

  private final Date created;

  private final String dest;

  private final String fullName;

  private final boolean comment;

  private final boolean unread;

  /**
   * Because numComments is boxed, null is a distinct state from 0: both hash as 0, but equals
   * keeps them apart.
   */
  private final Integer numComments;

  private final String parentId;

  private final String subject;

  private final String subreddit;

  private final VoteDirection vote;

  /**
   * Required arguments are checked in parameter order, so with both body and vote null the error
   * names body. Nullable arguments and the primitives are stored without checks.
   */
  $AutoValue_Message(
      DistinguishedStatus distinguished,
      String id,
      int score,
      String firstMessage,
      String author,
      String body,
      String context,
      Date created,
      String dest,
      String fullName,
      boolean comment,
      boolean unread,
      Integer numComments,
      String parentId,
      String subject,
      String subreddit,
      VoteDirection vote) {
    if (distinguished == null) {
      throw new NullPointerException("Null distinguished");
    }
    this.distinguished = distinguished;
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    this.score = score;
    this.firstMessage = firstMessage;
    this.author = author;
    if (body == null) {
      throw new NullPointerException("Null body");
    }
    this.body = body;
    if (context == null) {
      throw new NullPointerException("Null context");
    }
    this.context = context;
    if (created == null) {
      throw new NullPointerException("Null created");
    }
    this.created = created;
    if (dest == null) {
      throw new NullPointerException("Null dest");
    }
    this.dest = dest;
    if (fullName == null) {
      throw new NullPointerException("Null fullName");
    }
    this.fullName = fullName;
    this.comment = comment;
    this.unread = unread;
    this.numComments = numComments;
    this.parentId = parentId;
    if (subject == null) {
      throw new NullPointerException("Null subject");
    }
    this.subject = subject;
    this.subreddit = subreddit;
    if (vote == null) {
      throw new NullPointerException("Null vote");
    }
    this.vote = vote;
  }

  @Override
  public String getAuthor() {
    return author;
  }

  @Override
  public String getBody() {
    return body;
  }

  @Override
  public String getContext() {
    return context;
  }

  /**
   * created is read from created_utc under the UtcDate qualifier. Since the constructor requires a
   * Date, a message without a timestamp cannot be built.
   */
  @Json(name = "created_utc")
  @UtcDate
  @Override
  public Date getCreated() {
    return created;
  }

  @Override
  public String getDest() {
    return dest;
  }

  @Override
  public DistinguishedStatus getDistinguished() {
    return distinguished;
  }

  /**
   * first_message_name feeds getFirstMessage, one of the nullable fields.
   */
  @Json(name = "first_message_name")
  @Override
  public String getFirstMessage() {
    return firstMessage;
  }

  @Json(name = "name")
  @Override
  public String getFullName() {
    return fullName;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public Integer getNumComments() {
    return numComments;
  }

  @Override
  public String getParentId() {
    return parentId;
  }

  @Override
  public int getScore() {
    return score;
  }

  @Override
  public String getSubject() {
    return subject;
  }

  @Override
  public String getSubreddit() {
    return subreddit;
  }

  /**
   * The value comes from the JSON key likes, and the constructor requires it to be non-null.
   * Whatever builds a Message must therefore supply a VoteDirection rather than null.
   */
  @Json(name = "likes")
  @Override
  public VoteDirection getVote() {
    return vote;
  }

  @Json(name = "was_comment")
  @Override
  public boolean isComment() {
    return comment;
  }

  /**
   * The JSON key new, not unread, drives isUnread, and was_comment above drives isComment.
   */
  @Json(name = "new")
  @Override
  public boolean isUnread() {
    return unread;
  }

  /**
   * Concatenation prints each field in constructor order, with absent optional fields shown as
   * null.
   */
  @Override
  public String toString() {
    return "Message{"
        + "distinguished=" + distinguished + ", "
        + "id=" + id + ", "
        + "score=" + score + ", "
        + "firstMessage=" + firstMessage + ", "
        + "author=" + author + ", "
        + "body=" + body + ", "
        + "context=" + context + ", "
        + "created=" + created + ", "
        + "dest=" + dest + ", "
        + "fullName=" + fullName + ", "
        + "comment=" + comment + ", "
        + "unread=" + unread + ", "
        + "numComments=" + numComments + ", "
        + "parentId=" + parentId + ", "
        + "subject=" + subject + ", "
        + "subreddit=" + subreddit + ", "
        + "vote=" + vote
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Message) {
      Message that = (Message) o;
      // A nullable field matches only when both sides are null or both are equal by equals. For
      // example, author null against author "x" fails, while null against null passes. Required
      // fields skip the guard because the constructor already ruled out null.
      return this.distinguished.equals(that.getDistinguished())
          && this.id.equals(that.getId())
          && this.score == that.getScore()
          && (this.firstMessage == null ? that.getFirstMessage() == null : this.firstMessage.equals(that.getFirstMessage()))
          && (this.author == null ? that.getAuthor() == null : this.author.equals(that.getAuthor()))
          && this.body.equals(that.getBody())
          && this.context.equals(that.getContext())
          && this.created.equals(that.getCreated())
          && this.dest.equals(that.getDest())
          && this.fullName.equals(that.getFullName())
          && this.comment == that.isComment()
          && this.unread == that.isUnread()
          && (this.numComments == null ? that.getNumComments() == null : this.numComments.equals(that.getNumComments()))
          && (this.parentId == null ? that.getParentId() == null : this.parentId.equals(that.getParentId()))
          && this.subject.equals(that.getSubject())
          && (this.subreddit == null ? that.getSubreddit() == null : this.subreddit.equals(that.getSubreddit()))
          && this.vote.equals(that.getVote());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Nullable fields contribute 0 when null, score enters as its raw int, and comment and unread
    // enter as 1231 or 1237. The result is consistent with equals because both use exactly the
    // same seventeen fields.
    int h = 1;
    h *= 1000003;
    h ^= distinguished.hashCode();
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= score;
    h *= 1000003;
    h ^= (firstMessage == null) ? 0 : firstMessage.hashCode();
    h *= 1000003;
    h ^= (author == null) ? 0 : author.hashCode();
    h *= 1000003;
    h ^= body.hashCode();
    h *= 1000003;
    h ^= context.hashCode();
    h *= 1000003;
    h ^= created.hashCode();
    h *= 1000003;
    h ^= dest.hashCode();
    h *= 1000003;
    h ^= fullName.hashCode();
    h *= 1000003;
    h ^= comment ? 1231 : 1237;
    h *= 1000003;
    h ^= unread ? 1231 : 1237;
    h *= 1000003;
    h ^= (numComments == null) ? 0 : numComments.hashCode();
    h *= 1000003;
    h ^= (parentId == null) ? 0 : parentId.hashCode();
    h *= 1000003;
    h ^= subject.hashCode();
    h *= 1000003;
    h ^= (subreddit == null) ? 0 : subreddit.hashCode();
    h *= 1000003;
    h ^= vote.hashCode();
    return h;
  }

}
