package com.selnobex.eagle_eye.app.presentation.sharing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.internal.NativeProtocol;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;

/**
 * Stand-in for the Facebook app on the phone (com.facebook.katana), which the Facebook SDK's share dialog hands a share
 * over to. Installed through Robolectric's package manager with what the SDK looks for: an activity answering the
 * platform intent and a PlatformProvider telling its protocol version. It takes the share request the app started,
 * reads each photo or video the SDK hands over (content URIs of the app's FacebookContentProvider), keeps them, and
 * answers as the Facebook app does: a post id when the user posts, a cancel otherwise. The stand-in is not signed by
 * Facebook: the run takes the SDK's emulator path instead (a "generic" build and a debuggable app).
 */
public final class FacebookAppStandIn {

    public static final String PACKAGE = "com.facebook.katana";

    /** The content of each medium handed over, in order. */
    public final List<byte[]> received = new ArrayList<>();

    public static FacebookAppStandIn install(Application app) {
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = PACKAGE;
        facebook.applicationInfo = new ApplicationInfo();
        facebook.applicationInfo.packageName = PACKAGE;
        facebook.applicationInfo.enabled = true;
        ProviderInfo versions = new ProviderInfo();
        versions.authority = PACKAGE + ".provider.PlatformProvider";
        versions.name = PlatformProvider.class.getName();
        versions.packageName = PACKAGE;
        versions.applicationInfo = facebook.applicationInfo;
        facebook.providers = new ProviderInfo[] {versions};
        shadowOf(app.getPackageManager()).installPackage(facebook);
        ComponentName platform = new ComponentName(PACKAGE, PACKAGE + ".StandInPlatformActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(platform);
        IntentFilter filter = new IntentFilter("com.facebook.platform.PLATFORM_ACTIVITY");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(platform, filter);
        Robolectric.buildContentProvider(PlatformProvider.class).create(versions);
        ShadowBuild.setBrand("generic");
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        return new FacebookAppStandIn();
    }

    /** The user posts what the request hands over: each medium is read and kept, the app gets the post id. */
    public void post(Activity from, Intent request) throws IOException {
        Bundle args = NativeProtocol.getMethodArgumentsFromIntent(request);
        for (Bundle medium : args.<Bundle>getParcelableArrayList("MEDIA")) {
            try (InputStream in = from.getContentResolver().openInputStream(Uri.parse(medium.getString("uri")))) {
                received.add(in.readAllBytes());
            }
        }
        Bundle results = new Bundle();
        results.putString(NativeProtocol.RESULT_ARGS_DIALOG_COMPLETION_GESTURE_KEY, "post");
        results.putString("postId", "standin-post-" + received.size());
        shadowOf(from).receiveResult(request, Activity.RESULT_OK, NativeProtocol.createProtocolResultIntent(request, results, null));
    }

    /** The user leaves the Facebook app without posting. */
    public void cancel(Activity from, Intent request) {
        Bundle results = new Bundle();
        results.putString(NativeProtocol.RESULT_ARGS_DIALOG_COMPLETION_GESTURE_KEY, "cancel");
        shadowOf(from).receiveResult(request, Activity.RESULT_OK, NativeProtocol.createProtocolResultIntent(request, results, null));
    }

    /** The Facebook app's PlatformProvider: the native protocol versions it speaks (each one a dialog may ask for). */
    public static final class PlatformProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor versions = new MatrixCursor(new String[] {"version"});
            for (int version : new int[] {NativeProtocol.PROTOCOL_VERSION_20130618, NativeProtocol.PROTOCOL_VERSION_20140204,
                    NativeProtocol.PROTOCOL_VERSION_20141028, NativeProtocol.PROTOCOL_VERSION_20141107,
                    NativeProtocol.PROTOCOL_VERSION_20160327, NativeProtocol.PROTOCOL_VERSION_20170417}) {
                versions.addRow(new Object[] {version});
            }
            return versions;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }
}
