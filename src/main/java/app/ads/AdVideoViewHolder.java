/*
 * Looks up the views of an inflated video ad item once and keeps them in public fields, so callers
 * can bind data without repeated findViewById calls. The fields fall into four groups by layout
 * id: the cover image and video player; a detail strip with icon, title, description and action; a
 * completion overlay with its own action; and a card with app icon, name, description, action and
 * close button.
 */
package app.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.adx.sdk.R;
import com.lannevel.adx.sdk.ad.video.DrawVideoPlayer;
import com.lannevel.adx.sdk.ad.widget.CircleImageView;

/**
 * Holder
 */
public final class AdVideoViewHolder {
    public ImageView coverImage;
    public DrawVideoPlayer videoPlayer;
    public LinearLayout detailLayout;
    public CircleImageView detailIcon;
    public TextView detailTitle;
    public TextView detailDesc;
    public TextView detailAction;
    public RelativeLayout completionLayout;
    public TextView completionAction;
    public RelativeLayout cardLayout;
    public ImageView cardAppIcon;
    public TextView cardAppName;
    public TextView cardAppDesc;
    public TextView cardAction;
    public ImageView cardClose;

    /**
     * Each lookup gives null when the view has no child with that id, so the view passed in must
     * come from a layout that holds all fifteen ids.
     */
    public AdVideoViewHolder(View view) {
        coverImage = view.findViewById(R.id.video_cover);
        videoPlayer = view.findViewById(R.id.video_player);
        detailLayout = view.findViewById(R.id.detail);
        detailIcon = view.findViewById(R.id.detail_icon);
        detailTitle = view.findViewById(R.id.detail_title);
        detailDesc = view.findViewById(R.id.detail_desc);
        detailAction = view.findViewById(R.id.detail_action);
        completionLayout = view.findViewById(R.id.completion);
        completionAction = view.findViewById(R.id.completion_action);
        cardLayout = view.findViewById(R.id.card);
        cardAppIcon = view.findViewById(R.id.card_app_icon);
        cardAppName = view.findViewById(R.id.card_app_name);
        cardAppDesc = view.findViewById(R.id.card_app_desc);
        cardAction = view.findViewById(R.id.card_action);
        cardClose = view.findViewById(R.id.card_close);
    }
}
