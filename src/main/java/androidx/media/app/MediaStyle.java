/*
 * Builds the media-playback notification style. On API 21 and later, apply hands the platform
 * Notification.MediaStyle the compact-view indices and session token, and makeContentView and
 * makeBigContentView return null so the platform draws both layouts. Below 21, generateContentView
 * and generateBigContentView build RemoteViews from the builder's actions, turning each action
 * into a button through generateMediaActionButton. The setters return this for chaining and only
 * store state, which is read later when apply or the make methods run.
 */
package androidx.media.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.media.session.MediaSession;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;
import androidx.core.app.NotificationCompat;
import androidx.media.R;

public class MediaStyle extends NotificationCompat.Style {
    /**
     * Only set below API 21 by setShowCancelButton, so on newer versions it stays false.
     */
    boolean mShowCancelButton;
    PendingIntent mCancelButtonIntent;
    /**
     * Indices into mBuilder.mActions for the collapsed view; null adds no compact buttons below 21
     * and leaves the platform default on 21 and later.
     */
    int[] mActionsToShowInCompact = null;
    MediaSessionCompat.Token mToken;

    private RemoteViews generateMediaActionButton(NotificationCompat.Action action) {
        // An action without an intent still gets its icon and description but no click handler, so
        // tapping it does nothing.
        boolean tombstone = (action.getActionIntent() == null);
        final RemoteViews button = new RemoteViews(mBuilder.mContext.getPackageName(), R.layout.notification_media_action);
        button.setImageViewResource(R.id.action0, action.getIcon());
        if (!tombstone) {
            button.setOnClickPendingIntent(R.id.action0, action.getActionIntent());
        }
        // RemoteViews.setContentDescription needs API 15, so on older versions the title is not
        // set as the button's description.
        if (Build.VERSION.SDK_INT >= 15) {
            button.setContentDescription(R.id.action0, action.getTitle());
        }
        return button;
    }

    int getContentViewLayoutResource() {
        return R.layout.notification_template_media;
    }

    int getBigContentViewLayoutResource(int actionCount) {
        // For example, 3 actions pick the narrow layout, while 4 or 5 pick the wide one.
        return actionCount <= 3 ? R.layout.notification_template_big_media_narrow :
                R.layout.notification_template_big_media;
    }

    Notification.MediaStyle fillInMediaStyle(Notification.MediaStyle style) {
        if (mActionsToShowInCompact != null) {
            style.setShowActionsInCompactView(mActionsToShowInCompact);
        }
        if (mToken != null) {
            // getToken() returns an Object, which is cast to the platform MediaSession.Token that
            // the framework style takes.
            style.setMediaSession((MediaSession.Token) mToken.getToken());
        }
        return style;
    }

    RemoteViews generateBigContentView() {
        // Capped at 5, so any sixth or later action is left out of the expanded view, and with 0
        // actions the container stays empty.
        final int numActions = Math.min(mBuilder.mActions.size(), 5);
        final RemoteViews bigContentView = applyStandardTemplate(
                false,
                getBigContentViewLayoutResource(numActions),
                false);
        // The template's action container is cleared first so that only the buttons added below
        // appear.
        bigContentView.removeAllViews(R.id.media_actions);
        if (numActions > 0) {
            for (int i = 0; i < numActions; i++) {
                final RemoteViews button = generateMediaActionButton(mBuilder.mActions.get(i));
                bigContentView.addView(R.id.media_actions, button);
            }
        }
        if (mShowCancelButton) {
            bigContentView.setViewVisibility(R.id.cancel_action, View.VISIBLE);
            // Calls setAlpha on the cancel view with the alpha value read from an integer
            // resource.
            bigContentView.setInt(R.id.cancel_action,
                    "setAlpha",
                    mBuilder.mContext.getResources().getInteger(R.integer.cancel_button_image_alpha));
            bigContentView.setOnClickPendingIntent(R.id.cancel_action, mCancelButtonIntent);
        } else {
            bigContentView.setViewVisibility(R.id.cancel_action, View.GONE);
        }
        return bigContentView;
    }

    @Override
    public RemoteViews makeBigContentView(NotificationBuilderWithBuilderAccessor accessor) {
        // A null view leaves the expanded layout to the platform style that apply installed.
        if (Build.VERSION.SDK_INT >= 21) {
            return null;
        }
        return generateBigContentView();
    }

    public MediaStyle setCancelButtonIntent(PendingIntent pendingIntent) {
        mCancelButtonIntent = pendingIntent;
        return this;
    }

    public MediaStyle setMediaSession(MediaSessionCompat.Token token) {
        mToken = token;
        return this;
    }

    public MediaStyle setShowCancelButton(boolean show) {
        // On API 21 and later the call is ignored, so the cancel button and the ongoing flag exist
        // only on older versions.
        if (Build.VERSION.SDK_INT < 21) {
            mShowCancelButton = show;
        }
        return this;
    }

    public MediaStyle setShowActionsInCompactView(int... actions) {
        // generateContentView reads at most the first 3 of these indices; it checks how many slots
        // are used, not the index values.
        mActionsToShowInCompact = actions;
        return this;
    }

    @Override
    public void apply(NotificationBuilderWithBuilderAccessor accessor) {
        if (Build.VERSION.SDK_INT >= 21) {
            Notification.MediaStyle style = new Notification.MediaStyle();
            fillInMediaStyle(style);
            accessor.getBuilder().setStyle(style);
        } else if (mShowCancelButton) {
                accessor.getBuilder().setOngoing(true);
        }
    }

    @Override
    public RemoteViews makeContentView(NotificationBuilderWithBuilderAccessor accessor) {
        if (Build.VERSION.SDK_INT >= 21) {
            return null;
        } else {
            return generateContentView();
        }
    }

    RemoteViews generateContentView() {
        final RemoteViews bigContentView = applyStandardTemplate(
                false,
                getContentViewLayoutResource(),
                true);

        final int numActions = mBuilder.mActions.size();
        // The compact view shows at most 3 of the indices in mActionsToShowInCompact, and none when
        // it is null.
        final int numActionsInCompact = (mActionsToShowInCompact == null) ? 0 :
                Math.min(mActionsToShowInCompact.length, 3);

        bigContentView.removeAllViews(R.id.media_actions);
        if (numActionsInCompact > 0) {
            for (int i = 0; i < numActionsInCompact; i++) {
                // This checks the slot index against the action count, so mActionsToShowInCompact of
                // length 3 with 2 actions throws at i = 2.
                if (i >= numActions) {
                    throw new IllegalArgumentException(String.format(
                            "setShowActionsInCompactView: action %d out of bounds (max %d)",
                            i, numActions - 1));
                }

                // The index value itself is not range-checked here; an index of numActions or more
                // makes List.get throw IndexOutOfBoundsException.
                final RemoteViews button = generateMediaActionButton(mBuilder.mActions.get(
                        mActionsToShowInCompact[i]));
                bigContentView.addView(R.id.media_actions, button);
            }
        }
        if (mShowCancelButton) {
            // end_padder and cancel_action are always toggled opposite each other, so exactly one
            // of the two is visible.
            bigContentView.setViewVisibility(R.id.end_padder, View.GONE);
            bigContentView.setViewVisibility(R.id.cancel_action, View.VISIBLE);
            bigContentView.setOnClickPendingIntent(R.id.cancel_action, mCancelButtonIntent);
            bigContentView.setInt(R.id.cancel_action,
                    "setAlpha",
                    mBuilder.mContext.getResources().getInteger(R.integer.cancel_button_image_alpha));
        } else {
            bigContentView.setViewVisibility(R.id.end_padder, View.VISIBLE);
            bigContentView.setViewVisibility(R.id.cancel_action, View.GONE);
        }
        return bigContentView;
    }
}
