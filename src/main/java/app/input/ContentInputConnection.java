/*
 * Wraps an IME input connection so that content committed by a keyboard, such as an image, is
 * offered to this app's own handling first. commitContent asks for read permission when the IME
 * requests it and copies the extras. It then builds a clip from the content's description and URI
 * and passes it, with the link URI and extras, to O_2.i together with the view held by helper. If
 * the content is not taken there, or the permission request throws, the call falls through to the
 * wrapped connection with its original arguments.
 */
package app.input;

import C0.b_2;

import L.O_2;
import L.d_2;

import M2.c_2;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.appcompat.widget.y_2;

public final class ContentInputConnection extends InputConnectionWrapper {
    public final b_2 helper;

    public ContentInputConnection(InputConnection command, b_2 reader) {
        // Passing false makes the wrapper immutable, so setTarget cannot later swap the wrapped
        // connection.
        super(command, false);
        this.helper = reader;
    }

    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public final boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
        L.c_2 builder;
        c_2 contentInfo;
        if (inputContentInfo == null) {
            contentInfo = null;
        } else {
            contentInfo = new c_2(12, new c_2(11, inputContentInfo));
        }
        b_2 listener = this.helper;
        Bundle extras = bundle;
        // Bit 1 is the platform flag InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION, so
        // permission is only requested when the IME asks for it.
        if ((i & 1) != 0) {
            try {
                ((InputContentInfo) ((c_2) contentInfo.p).p).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                // If permission cannot be granted, nothing is built and the wrapped connection
                // gets the untouched arguments.
                return super.commitContent(inputContentInfo, i, bundle);
            }
            InputContentInfo platformInfo = (InputContentInfo) ((c_2) contentInfo.p).p;
            if (extras == null) {
                extras = new Bundle();
            } else {
                // Copies the caller's bundle so that adding the key below does not change the
                // Bundle the IME passed in.
                extras = new Bundle(extras);
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", platformInfo);
        }
        Bundle finalExtras = extras;
        ClipData clipData = new ClipData(((InputContentInfo) ((c_2) contentInfo.p).p).getDescription(), new ClipData.Item(((InputContentInfo) ((c_2) contentInfo.p).p).getContentUri()));
        // On API 31 and later an L.c_2 is built directly; older levels fill a d_2 by hand. Both
        // are then finished through builder.c().
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new c_2(clipData, 2);
        } else {
            d_2 legacyBuilder = new d_2();
            legacyBuilder.p = clipData;
            legacyBuilder.q = 2;
            builder = legacyBuilder;
        }
        builder.i(((InputContentInfo) ((c_2) contentInfo.p).p).getLinkUri());
        builder.h(finalExtras);
        // A null result is treated as handled, and true is returned. Any other result falls back
        // to the wrapped connection.
        if (O_2.i((y_2) listener.p, builder.c()) == null) {
            return true;
        }
        return super.commitContent(inputContentInfo, i, bundle);
    }
}
