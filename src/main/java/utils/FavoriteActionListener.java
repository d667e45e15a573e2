/*
 * Icon event for stickers that ignores where the touch landed. On release, it launches an
 * ACTION_VIEW intent for a market: URI built from the running app's package name.
 */
package utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerIconEvent;
import com.xiaopo.flying.sticker.StickerView;

/**
 * The event of a sticker's favourite icon: a tap on it opens this app's store page, so that the
 * user can rate it.
 */
public class FavoriteActionListener implements StickerIconEvent {

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        Context context = view.getContext();
        // Started from the StickerView's context; if no installed app handles market: URIs,
        // startActivity throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }
}
