/*
 * Holds the views of one function card, including its PAG animation views, wave view and animated
 * button. They are looked up by id once, when the holder is made, so binding code can read them as
 * fields.
 */
package xxx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrevex.clearmaster.R;
import com.hjq.shape.view.ShapeImageView;

import org.libpag.PAGView;

import xxx.widget.ShapeAnimButton;
import xxx.widget.WaveView2;

/** A function banner card's views (item_common_function_holder_view_4wdwifi). */
public class CommonFunctionViewHolder4WdWifi extends RecyclerView.ViewHolder {
    /**
     * All fields are final and set only in the constructor; an id the layout lacks leaves its
     * field null, because findViewById returns null for it.
     */
    public final ShapeImageView backgroundView;
    public final PAGView backgroundPag;
    public final PAGView diffusionPag;
    public final ImageView imageView;
    public final PAGView pagView;
    public final ImageView iconView;
    public final ImageView secondaryIcon;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ShapeAnimButton button;
    public final TextView badgeView;
    public final PAGView handGuidePag;
    public final View divider;
    public final WaveView2 waveView;

    /**
     * The view must be the inflated card layout; a view of another type under one of these ids
     * throws a ClassCastException at its assignment.
     */
    public CommonFunctionViewHolder4WdWifi(@NonNull View view) {
        super(view);
        backgroundView = view.findViewById(R.id.background_view);
        backgroundPag = view.findViewById(R.id.background_pag);
        diffusionPag = view.findViewById(R.id.diffusion_pag);
        imageView = view.findViewById(R.id.image_view);
        pagView = view.findViewById(R.id.pag_view);
        iconView = view.findViewById(R.id.icon_view);
        secondaryIcon = view.findViewById(R.id.secondary_icon);
        titleView = view.findViewById(R.id.title_view);
        subtitleView = view.findViewById(R.id.subtitle_view);
        button = view.findViewById(R.id.button);
        badgeView = view.findViewById(R.id.badge_view);
        handGuidePag = view.findViewById(R.id.hand_guide_pag);
        divider = view.findViewById(R.id.divider);
        waveView = view.findViewById(R.id.wave_view);
    }
}
