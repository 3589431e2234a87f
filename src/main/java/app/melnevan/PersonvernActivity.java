/*
 * Single-purpose activity with no layout or fields. All of its work happens in onCreate, which
 * hands a view intent to the system and then closes.
 */
package app.melnevan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import kotlin.ResultKt;

/**
 * Opens the privacy page in a browser and closes itself.
 */
public final class PersonvernActivity extends Activity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Any throwable from startActivity is caught, for example when no app can handle the view
        // intent, so onCreate still reaches finish.
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://app.example/personvern")));
        } catch (Throwable t) {
            ResultKt.createFailure(t);
        }
        // finish runs on both paths, so the activity does not stay open after the launch attempt.
        finish();
    }
}
