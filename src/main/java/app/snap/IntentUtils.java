/*
 * Builds and starts a multi-attachment email intent, and opens a store listing through
 * ACTION_VIEW. sendEmail looks for mailto handlers, falling back to message/rfc822 handlers, and
 * ignores this app's own package. It grants read access to the attached URIs, then starts either
 * the sole or default external handler directly, or a chooser built from the external ones.
 */
package app.snap;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import com.selnobex.odonata.app.R;

import java.util.ArrayList;
import java.util.List;

import app.base.ui.BaseActivity;

public final class IntentUtils {

    /**
     * Matches on package name only, so every activity of this app counts as internal.
     */
    private static boolean isExternalActivity(ResolveInfo resInfo) {
        return !TextUtils.equals(resInfo.activityInfo.packageName,
                "com.selnobex.odonata.app");
    }

    /**
     * ACTION_SEND_MULTIPLE is used even without attachments; a null subject or body becomes an
     * empty string, and EXTRA_STREAM is set only for a non-empty list.
     */
    private static Intent buildEmailIntent(String address, String subject,
                                           String body, ArrayList<Uri> uriArrayList) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject != null ? subject : "");
        emailIntent.putExtra(Intent.EXTRA_TEXT, body != null ? body : "");
        if ((uriArrayList != null) && (uriArrayList.size() > 0)) {
            emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriArrayList);
        }
        return emailIntent;
    }

    /**
     * Clones the email intent once per external activity and pins each clone to that component.
     * createChooser takes the last clone as its main intent and the rest go into
     * EXTRA_INITIAL_INTENTS, so three external apps give one target plus two initial intents. With
     * none, ActivityNotFoundException is thrown.
     */
    private static Intent createAppChooser(final Context context, Intent internalIntent,
                                           List<ResolveInfo> activityList) throws ActivityNotFoundException {
        List<Intent> targetedShareIntents = new ArrayList<>();
        for (ResolveInfo resInfo : activityList) {
            String packageName = resInfo.activityInfo.packageName;
            String className = resInfo.activityInfo.name;
            if (isExternalActivity(resInfo)) {
                Intent targetIntent = (Intent) internalIntent.clone();
                targetIntent.setPackage(packageName);
                targetIntent.setClassName(packageName, className);
                targetedShareIntents.add(targetIntent);
            }
        }
        if (targetedShareIntents.size() == 0) {
            throw new ActivityNotFoundException();
        }
        Intent intentChooser = Intent.createChooser(
                targetedShareIntents.remove(targetedShareIntents.size() - 1),
                context.getString(R.string.report_problem_email_select_app));
        intentChooser
                .putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        targetedShareIntents.toArray(new Parcelable[0]));
        return intentChooser;
    }

    private static void grantUriPermissions(final Context context, final List<Uri> uriList,
                                            final ResolveInfo info) {
        if (uriList == null) {
            return;
        }
        String packageName = info.activityInfo.packageName;
        for (Uri uri : uriList) {
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    /**
     * A device with no handler for the URL gets an error message instead of a crash.
     */
    public static void openGmailOnPlayStore(BaseActivity baseActivity) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gm"));
        try {
            baseActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            baseActivity.showMessageWithArgs(R.string.viewer_error_not_app);
        }
    }

    public static void sendEmail(final Context context, String receiver, String subject,
                                 String body, ArrayList<Uri> imagesList) throws ActivityNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        Intent internalIntent = buildEmailIntent(receiver, subject, body, imagesList);
        // Look for apps that handle mailto: links
        Intent sendToIntent = new Intent(Intent.ACTION_SENDTO);
        sendToIntent.setData(Uri.parse("mailto:" + receiver));
        // Flag 0 returns every matching activity, not only those in the default category.
        List<ResolveInfo> appList = packageManager.queryIntentActivities(sendToIntent, 0);
        if ((appList == null) || (appList.size() == 0)) {
            // Fall back to apps that handle message/rfc822
            Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            sendIntent.setType("message/rfc822");
            appList = packageManager.queryIntentActivities(sendIntent, 0);
        }
        ResolveInfo defaultExternalApp = null;
        if (appList != null) {
            // A single external handler is launched directly, with no chooser.
            if ((appList.size() == 1) && isExternalActivity(appList.get(0))) {
                defaultExternalApp = appList.get(0);
                grantUriPermissions(context, imagesList, defaultExternalApp);
            } else {
                // With several handlers, every external one gets read access because the chooser
                // may start any of them. If several are flagged isDefault, the last one wins and
                // is launched directly.
                for (ResolveInfo resInfo : appList) {
                    if (isExternalActivity(resInfo)) {
                        if (resInfo.isDefault) {
                            defaultExternalApp = resInfo;
                        }
                        grantUriPermissions(context, imagesList, resInfo);
                    }
                }
            }
            if (defaultExternalApp != null) {
                startEmailActivity(context, internalIntent, defaultExternalApp);
            } else {
                // With no default, the chooser is built from appList and throws
                // ActivityNotFoundException if only this app's activities were found.
                context.startActivity(createAppChooser(context, internalIntent, appList));
            }
        } else {
            // No app list: let the system chooser decide
            startEmailActivity(context, internalIntent, null);
        }
    }

    /**
     * With a target, read and write grants are added for every attached URI, on top of the read
     * grants made in sendEmail, before the intent is pinned to that component. Without a target,
     * the system chooser is shown with the unpinned intent.
     */
    private static void startEmailActivity(Context context, Intent intent, ResolveInfo info)
            throws ActivityNotFoundException {
        if (info != null) {
            ComponentName componentName = new ComponentName(info.activityInfo.packageName,
                    info.activityInfo.name);
            List<Uri> imagesList = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (imagesList != null) {
                for (Uri uri : imagesList) {
                    context.grantUriPermission(info.activityInfo.packageName, uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            }
            intent.setComponent(componentName);
            context.startActivity(intent);
        } else {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.report_problem_email_select_app)));
        }
    }
}
