/*
 * Checks MediaStyle's two ways of rendering under Robolectric. At the default SDK, a built
 * notification must carry the platform media template, the compact indices and the session token
 * in its extras. With SDK_INT forced to 19, the style's own RemoteViews are inflated and their
 * buttons are read back by content description.
 */
package androidx.media.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.media.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MediaStyleTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Creating a PendingIntent on API 31 and up requires a mutability flag, and this one intent
     * serves every action and the cancel button.
     */
    private final PendingIntent intent =
            PendingIntent.getBroadcast(context, 0, new Intent("media"), PendingIntent.FLAG_IMMUTABLE);

    /**
     * setStyle attaches the style to this builder, so the style's views later read the actions
     * added here even though the below-21 test never calls build.
     */
    private NotificationCompat.Builder builder(int actions, MediaStyle style) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "live")
                .setSmallIcon(android.R.drawable.ic_media_play).setStyle(style);
        for (int i = 0; i < actions; i++) {
            builder.addAction(android.R.drawable.ic_media_play, "A" + i, intent);
        }
        return builder;
    }

    private View show(RemoteViews views) {
        return views.apply(context, new FrameLayout(context));
    }

    /**
     * Joins each button's content description in media_actions order; MediaStyle sets it to the
     * action title from API 15, so three actions give "A0A1A2".
     */
    private String actionTitles(View view) {
        ViewGroup actions = view.findViewById(R.id.media_actions);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < actions.getChildCount(); i++) {
            titles.append(actions.getChildAt(i).findViewById(R.id.action0).getContentDescription());
        }
        return titles.toString();
    }

    @After
    public void restoreSdk() {
        // SDK_INT is a static field, so a value forced by one test would carry into the next; this
        // puts it back to 35 after each test.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    @Test
    public void platformStyleCarriesCompactActionsAndSessionToken() {
        MediaSessionCompat session = new MediaSessionCompat(context, "live");
        Notification notification =
                builder(3, new MediaStyle().setShowActionsInCompactView(0, 2).setMediaSession(session.getSessionToken())).build();
        assertEquals(Notification.MediaStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
        // The indices pass through as given, so action 1 stays out of the compact list.
        assertArrayEquals(new int[] {0, 2}, notification.extras.getIntArray(Notification.EXTRA_COMPACT_ACTIONS));
        assertEquals(session.getSessionToken().getToken(), notification.extras.get(Notification.EXTRA_MEDIA_SESSION));
    }

    @Test
    public void below21TheStyleBuildsItsOwnViews() {
        // This must come before setShowCancelButton below, which records the flag only while
        // SDK_INT is under 21.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
        MediaStyle compact = new MediaStyle().setShowActionsInCompactView(3, 1);
        builder(4, compact);
        View compactView = show(compact.makeContentView(null));
        // Buttons follow the order of the indices given, not the action order, and no cancel
        // button was asked for.
        assertEquals("A3A1", actionTitles(compactView));
        assertEquals(View.GONE, compactView.findViewById(R.id.cancel_action).getVisibility());

        MediaStyle pastTheActions = new MediaStyle().setShowActionsInCompactView(0, 1, 0);
        builder(2, pastTheActions);
        // The check compares the slot number with the action count, so slot 2 throws even though
        // the index it holds, 0, exists.
        assertThrows(IllegalArgumentException.class, () -> pastTheActions.makeContentView(null));

        MediaStyle narrow = new MediaStyle().setShowCancelButton(true).setCancelButtonIntent(intent);
        builder(3, narrow);
        RemoteViews narrowViews = narrow.makeBigContentView(null);
        assertEquals(R.layout.notification_template_big_media_narrow, narrowViews.getLayoutId());
        assertEquals("A0A1A2", actionTitles(show(narrowViews)));
        assertEquals(View.VISIBLE, show(narrowViews).findViewById(R.id.cancel_action).getVisibility());

        MediaStyle wide = new MediaStyle();
        builder(6, wide);
        RemoteViews wideViews = wide.makeBigContentView(null);
        assertEquals(R.layout.notification_template_big_media, wideViews.getLayoutId());
        // Six actions are cut to the first five, which picks the wide layout and leaves out A5.
        assertEquals("A0A1A2A3A4", actionTitles(show(wideViews)));
    }
}
