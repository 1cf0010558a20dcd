/*
 * Binds the home-screen banner cards. onBindView draws each MainBannerBean4Wdwifi in one of three
 * states: cleaned when YSPUtils.isCleaned reports its clean type done, otherwise first-use or
 * later-use according to isFirstUsed. Backgrounds, icons and text styles are picked by whichever
 * ChannelUtils flag equals 147. PAG animations are loaded either inline or on TM tasks that post
 * the finished composition back through the view. For the card whose clean type equals
 * selectCleanType, and only while it is uncleaned, a DelayUtils timer alternates the title with
 * the picture through runCycleAnim and slideViews; its Disposable is kept in animBeanCache so a
 * later bind or release can cancel it.
 */
package xxx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.hjq.shape.drawable.ShapeGradientOrientation;
import com.dalrevex.clearmaster.R;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;
import com.yy.common.utils.DensityUtils;
import com.yy.common.utils.LogUtils2;
import com.yy.common.utils.ColorUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.libpag.PAGFile;
import org.qiyi.basecore.taskmanager.TM;

import xxx.MindApplication;
import app.base.InitApp;
import xxx.data.MainBannerBean4Wdwifi;
import xxx.data.WfysswdsBannerAnimBean;
import app.utils.CleanConfigUtils;
import app.utils.UserTraceUtils;
import app.utils.YSPUtils;
import app.utils.DelayUtils;
import app.utils.FormatUtils;
import app.utils.BadgeTextUtils;
import app.utils.BannerResourceUtils;
import app.utils.ChannelUtils;
import xxx.widget.ShapeAnimButton;
import xxx.widget.WaveView2;
import xxx.widget.YoyoGlideModule;

/**
 * The youth BannerAdapter holds the data list and calls onCreateHolder and onBindView. Every
 * holder made here is a CommonFunctionViewHolder4WdWifi, and onBindView casts to that type without
 * checking.
 */
public class MainBannerAdapter4WdWifi extends BannerAdapter<MainBannerBean4Wdwifi, RecyclerView.ViewHolder> {

    /**
     * Tag used by the log line in startTitleSwitchAnim.
     */
    public static final String TAG = "MainBannerAdapter4WdWifi";
    /**
     * Keyed by clean type, so cards that share a clean type share one entry. Each value carries
     * that card's timer Disposable plus any enter and exit Animation. Entries are added only when
     * a timer starts, and release removes them all at once.
     */
    Map<Integer,WfysswdsBannerAnimBean> animBeanCache = new HashMap<>();
    /**
     * Used for resources, colors and image loads during binding. The static PAG loaders use
     * InitApp's context instead.
     */
    private final Context context;

    /**
     * Only the card whose getCleanType equals this value gets the title switch timer in
     * startTitleSwitchAnim. It starts at 0 until setSelectCleanType is called.
     */
    private int selectCleanType;
    /**
     * When true, each bind shows the divider. Where isDefaultTheme holds, it also forces the title
     * and subtitle to white ahead of the bean's own colors. It changes only through setShowTran.
     */
    private boolean showTran;

    /**
     * The list goes straight to BannerAdapter, which serves it to onBindView one item at a time.
     */
    public MainBannerAdapter4WdWifi(Context context, List<MainBannerBean4Wdwifi> datas) {
        super(datas);
        this.context = context;
    }

    /**
     * Only stores the value. Nothing is rebound here, so the timer moves to another card only when
     * onBindView runs again for the cards involved.
     */
    public void setSelectCleanType(int selectCleanType) {
        this.selectCleanType = selectCleanType;
    }

    /** Stops every card's title swap. */
    public void release() {
        // Disposing each stored timer before clearing the map stops further runCycleAnim ticks.
        // The next startTitleSwitchAnim then starts from a fresh WfysswdsBannerAnimBean with no
        // cached animations.
        for (WfysswdsBannerAnimBean bean : animBeanCache.values()) {
            if (bean.getDisposable() != null) {
                bean.getDisposable().dispose();
            }
        }
        animBeanCache.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every card inflates the same
        // item_common_function_holder_view_4wdwifi layout.
        return new CommonFunctionViewHolder4WdWifi(BannerUtils.getView(parent, R.layout.item_common_function_holder_view_4wdwifi));
    }

    /**
     * Works in three passes. First, a state branch sets the background, picture, texts, button and
     * badge. Next, a shared tail stores the shown texts, applies the user mark, wave style and
     * background PAG. Last comes the optional title switch timer. Later steps overwrite earlier
     * ones, so showUserMark can make the badge visible again after the cleaned branch hid it.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindView(RecyclerView.ViewHolder holder, MainBannerBean4Wdwifi data, int position, int size) {
        CommonFunctionViewHolder4WdWifi viewHolder = (CommonFunctionViewHolder4WdWifi) holder;
        // This holder is kept out of RecyclerView's reuse pool. Background PAG loads and the title
        // timer keep references to its views after this method returns.
        viewHolder.setIsRecyclable(false);
        // Decides the cleaned branch. The tail below calls YSPUtils.isCleaned again for the
        // background PAG, rather than reusing this value.
        boolean cleaned = YSPUtils.isCleaned(data.getCleanType());
        if (cleaned) {
            // backgroundView may be absent from the layout. In the chain below, the first flag
            // equal to 147 wins, so a channel listed earlier takes priority. Channels 002, 071 and
            // 184 leave the background as it is. Only when no listed flag matches does the final
            // else paint color_home_statusBar_cleaned.
            if (viewHolder.backgroundView != null) {
                if (ChannelUtils.channelCode084 == 147) {
                    viewHolder.backgroundView.setImageResource(R.drawable.ic_wpql_home_banner_cleaned);
                } else if (ChannelUtils.channelCode003 == 147) {
                    // The transparent color here comes from the com.vallaria.ad resources rather
                    // than this app's R.
                    viewHolder.backgroundView.setBackgroundColor(context.getResources().getColor(com.vallaria.ad.R.color.transparent));
                } else if (ChannelUtils.channelCode158 == 147) {
                    viewHolder.backgroundView.setImageResource(R.drawable.img_knwf_home_banner_view);
                } else if (ChannelUtils.channelCode073 == 147) {
                    viewHolder.backgroundView.setImageResource(R.drawable.img_cqwfys_home_banner_view_cleaned);
                } else if (ChannelUtils.channelCode002 == 147 || ChannelUtils.channelCode071 == 147) {
                    // 这两个渠道不设置背景
                } else if (ChannelUtils.channelCode091 == 147) {
                    viewHolder.backgroundView.setImageResource(R.drawable.img_wnwfssl_home_banner_view);
                } else if (ChannelUtils.channelCode042 == 147) {
                    viewHolder.backgroundView.setImageResource(R.drawable.ic_dynamic_home_banner_cleaned_background);
                } else if (ChannelUtils.channelCode115 == 147) {
                    viewHolder.backgroundView.setImageResource(R.drawable.ic_dynamic_banner_circle_bg);
                } else if (ChannelUtils.channelCode034 == 147) {
                    viewHolder.backgroundView.setBackgroundColor(context.getResources().getColor(R.color.color_f6f6f6));
                } else if (ChannelUtils.channelCode074 == 147) {
                    viewHolder.backgroundView.setImageResource(R.drawable.ic_wpql_home_banner_cleaned);
                } else if (ChannelUtils.channelCode043 == 147) {
                    // For the builder-based channels, only the named properties are changed.
                    // intoBackground then applies the builder to the view's background, so any
                    // image set on the view by an earlier bind stays.
                    viewHolder.backgroundView.getShapeDrawableBuilder()
                            .setStrokeColor(ColorUtils.INSTANCE.parseColor("#FF2668E8"))
                            .intoBackground();
                } else if (ChannelUtils.channelCode128 == 147) {
                    viewHolder.backgroundView.getShapeDrawableBuilder()
                            .setStrokeGradientColors(ColorUtils.INSTANCE.parseColor("#FF2487E2"), ColorUtils.INSTANCE.parseColor("#FF3754EA"))
                            .setStrokeGradientOrientation(ShapeGradientOrientation.TOP_TO_BOTTOM)
                            .intoBackground();
                }  else if (ChannelUtils.channelCode098 == 147) {
                    viewHolder.backgroundView.getShapeDrawableBuilder()
                            .setStrokeColor(ColorUtils.INSTANCE.parseColor("#001AAB1A"))
                            .intoBackground();
                }  else if (ChannelUtils.channelCode104 == 147) {
                    viewHolder.backgroundView.setImageResource(R.drawable.ic_dynamic_home_banner_cleaned_background);
                } else if (ChannelUtils.channelCode165 == 147) {
                    viewHolder.backgroundView.setImageResource(R.drawable.ic_dynamic_banner_circle_bg);
                } else if (ChannelUtils.channelCode068 == 147) {
                    viewHolder.backgroundView.setImageResource(R.drawable.ic_dynamic_banner_circle_bg);
                }else if (ChannelUtils.channelCode127 == 147) {
                    viewHolder.backgroundView.setImageResource(R.drawable.ic_dynamic_banner_circle_bg);
                }else if (ChannelUtils.channelCode016 == 147) {
                    viewHolder.backgroundView.setImageResource(R.drawable.ic_dynamic_banner_circle_bg);
                }else if (ChannelUtils.channelCode080 == 147) {
                    viewHolder.backgroundView.setImageResource(R.drawable.ic_dynamic_banner_circle_bg);
                } else if (ChannelUtils.channelCode088 == 147) {
                    viewHolder.backgroundView.setImageResource(R.drawable.ic_dynamic_banner_circle_bg);
                    // secondaryIcon exists only in some layouts, so each use is null-checked. The
                    // cleaned image is set here, and the uncleaned branch clears it again with a
                    // null drawable.
                    if (viewHolder.secondaryIcon != null) {
                        viewHolder.secondaryIcon.setImageResource(R.drawable.ic_dynamic_home_banner_cleaned_background);;
                    }
                }else if (ChannelUtils.channelCode174 == 147) {
                    viewHolder.backgroundView.setImageResource(R.drawable.ic_dynamic_home_banner_cleaned_background);
                }else if (ChannelUtils.channelCode120 == 147) {
                    viewHolder.backgroundView.setImageResource(R.drawable.ic_dynamic_banner_circle_bg);
                }else if (ChannelUtils.channelCode144 == 147) {
                    viewHolder.backgroundView.setImageResource(R.drawable.ic_dynamic_home_banner_cleaned_background);
                }else if (ChannelUtils.channelGradientBanner == 147) {
                    // Vertical gradient fill for the gradient channel in the cleaned state. The
                    // uncleaned branch uses a different color pair along the same orientation.
                    viewHolder.backgroundView.getShapeDrawableBuilder().setSolidGradientColors(ColorUtils.INSTANCE.parseColor("#FF2C67FF"),ColorUtils.INSTANCE.parseColor("#FF54C1FF")
                            ).setSolidGradientOrientation(ShapeGradientOrientation.TOP_TO_BOTTOM).intoBackground();
                }else if (ChannelUtils.channelCode028 == 147) {
                    viewHolder.backgroundView.getShapeDrawableBuilder()
                            .setSolidColor(Color.WHITE)
                            .intoBackground();
                }else if (ChannelUtils.channelCode067 == 147) {
                    viewHolder.backgroundView.setImageResource(R.drawable.ic_dynamic_home_banner_cleaned_background);
                }else if (ChannelUtils.channelCode148 == 147) {
                    viewHolder.backgroundView.setImageResource(R.drawable.ic_dynamic_banner_circle_bg);
                } else if (ChannelUtils.channelCircleBanner == 147) {
                    viewHolder.backgroundView.setImageResource(R.drawable.ic_dynamic_banner_circle_bg);
                } else if (ChannelUtils.channelBlueCardBanner == 147) {
                    // The blue card channel gets a solid fill with a 10 dp corner radius,
                    // converted to pixels by dp2px.
                    viewHolder.backgroundView.getShapeDrawableBuilder()
                            .setSolidColor(ColorUtils.INSTANCE.parseColor("#FF2E64F0"))
                            .setRadius(DensityUtils.dp2px(10))
                            .intoBackground();
                }else if (ChannelUtils.channelCode132 == 147) {
                    viewHolder.backgroundView.setImageResource(R.drawable.ic_dynamic_home_banner_cleaned_background);
                }else if (ChannelUtils.channelRoundIconBanner == 147) {
                    // The round icon channel uses a 20 dp radius. The uncleaned branch uses the
                    // same radius with a different fill color.
                    viewHolder.backgroundView.getShapeDrawableBuilder()
                            .setSolidColor(ColorUtils.INSTANCE.parseColor("#FF4FA0FF"))
                            .setRadius(DensityUtils.dp2px(20))
                            .intoBackground();
                    if (viewHolder.secondaryIcon != null) {
                        viewHolder.secondaryIcon.setImageResource(R.drawable.ic_dynamic_home_banner_cleaned_background);;
                    }
                }else if (ChannelUtils.channelCode184 == 147) {
                    //当前当前没有内容
                }else {
                    viewHolder.backgroundView.setBackgroundColor(context.getResources().getColor(R.color.color_home_statusBar_cleaned));
                }
            }
            // These are the same eleven channels for which the uncleaned branch starts
            // loadDiffusionPag. Here the cleaned card stops the looping diffusion and hides it,
            // leaving its space in the layout.
            if (ChannelUtils.channelDiffusionBanner == 147 || ChannelUtils.channelCode127 == 147 || ChannelUtils.channelCode016 == 147 || ChannelUtils.channelCode104 == 147 || ChannelUtils.channelCode088 == 147 || ChannelUtils.channelBlueCardBanner == 147 || ChannelUtils.channelCode148 == 147 || ChannelUtils.channelCode120 == 147 || ChannelUtils.channelCode080 == 147 || ChannelUtils.channelCircleBanner == 147 || ChannelUtils.channelRoundIconBanner == 147) {
                if (viewHolder.diffusionPag != null) {
                    viewHolder.diffusionPag.stop();
                    viewHolder.diffusionPag.setVisibility(View.INVISIBLE);
                }
            }
            // 清理后的 UI 上图下文
            if (!TextUtils.isEmpty(data.getExecutedAnimatorPath()) && !data.isNoData()) {
                if (data.isExecutedAnimatorPag()) {
                    viewHolder.pagView.setVisibility(View.VISIBLE);
                    viewHolder.imageView.setVisibility(View.GONE);
                    // pagView is made visible before anything is loaded. The composition only
                    // arrives once loadExecutedPag finishes on the TM task and posts it back, so
                    // the view may show nothing until then.
                    TM.postAsync(() -> loadExecutedPag(data, viewHolder));
                } else {
                    // Stopping before hiding ends any composition still looping from an earlier
                    // bind of this holder.
                    viewHolder.pagView.stop();
                    viewHolder.pagView.setVisibility(View.INVISIBLE);
                    viewHolder.imageView.setVisibility(View.VISIBLE);
                    // A bitmap already preloaded for this path is used directly. Only when none is
                    // found does YoyoGlideModule load the path, with the success drawable as its
                    // drawable argument.
                    Bitmap preLoadImg = BannerResourceUtils.getPreloadedBitmap(context, data.getExecutedAnimatorPath());
                    if (preLoadImg != null) {
                        viewHolder.imageView.setImageBitmap(preLoadImg);
                    } else {
                        YoyoGlideModule.loadImage(context, data.getExecutedAnimatorPath(), viewHolder.imageView,R.drawable.fragment_wdwifi_anti_rubbing_success);
                    }
                }
            } else {
                // With no executed path, or a noData bean, the card shows the built-in success
                // drawable.
                viewHolder.pagView.stop();
                viewHolder.pagView.setVisibility(View.INVISIBLE);
                viewHolder.imageView.setImageResource(R.drawable.fragment_wdwifi_anti_rubbing_success);
                viewHolder.imageView.setVisibility(View.VISIBLE);
            }
            String title = data.getExecutedTitle();
            // Color precedence for the title: white when showTran is on and isDefaultTheme holds,
            // else the bean's default color if non-empty. Otherwise the view keeps whatever text
            // color it already had.
            if (showTran && isDefaultTheme()) {
                viewHolder.titleView.setTextColor(ColorUtils.INSTANCE.parseColor("#ffffff"));
            } else {
                if (!StringUtils.isEmpty(data.getExecutedTitleKeywordDefaultColor())) {
                    viewHolder.titleView.setTextColor(ColorUtils.INSTANCE.parseColor(data.getExecutedTitleKeywordDefaultColor()));
                }
            }
            // Any Throwable thrown while building or setting the text is only logged under
            // BannerDebug. The view then keeps the text it had before this bind.
            try {
                if (TextUtils.isEmpty(title)) {
                    viewHolder.titleView.setText("");
                } else {
                    // Falls back to white when the bean gives no keyword color. Example: title
                    // "Cleaned 120MB", keyword "120MB" and an empty color give
                    // highlightKeyword(title, "120MB", "#FFFFFF").
                    String execTitleKeywordColor = "#FFFFFF";
                    if (!TextUtils.isEmpty(data.getExecutedTitleKeywordColor())) {
                        execTitleKeywordColor = data.getExecutedTitleKeywordColor();
                    }

                    // Under showTran with the default theme, the keyword is not highlighted at
                    // all; the whole title is set white as plain text.
                    if (showTran && isDefaultTheme()) {
                        viewHolder.titleView.setTextColor(ColorUtils.INSTANCE.parseColor("#ffffff"));
                        viewHolder.titleView.setText(title);
                    } else if (data.getExecutedTitleKeyword() != null && data.getExecutedTitleKeyword() != null && title.contains(data.getExecutedTitleKeyword())) {
                        viewHolder.titleView.setText(FormatUtils.INSTANCE.highlightKeyword(title, data.getExecutedTitleKeyword(), execTitleKeywordColor));
                    } else {
                        viewHolder.titleView.setText(title);
                    }
                }
            } catch (Throwable throwable) {
                LogUtils2.d("BannerDebug", "MainBannerAdapter4WdWifi exception = " + throwable.getMessage());
            }
            // The subtitle repeats the title's steps with the subtitle fields: color precedence,
            // empty check, keyword color defaulting to white, and highlighting only when the
            // keyword occurs in the text.
            String content = data.getExecutedSubtitle();
            if (showTran && isDefaultTheme()) {
                viewHolder.subtitleView.setTextColor(ColorUtils.INSTANCE.parseColor("#ffffff"));
            } else {
                if (!StringUtils.isEmpty(data.getExecutedSubtitleKeywordDefaultColor())) {
                    viewHolder.subtitleView.setTextColor(ColorUtils.INSTANCE.parseColor(data.getExecutedSubtitleKeywordDefaultColor()));
                }
            }
            try {
                if (TextUtils.isEmpty(content)) {
                    viewHolder.subtitleView.setText("");
                } else {
                    String execSubtitleKeywordColor = "#FFFFFF";
                    if (!TextUtils.isEmpty(data.getExecutedSubtitleKeywordColor())) {
                        execSubtitleKeywordColor = data.getExecutedSubtitleKeywordColor();
                    }

                    if (showTran && isDefaultTheme()) {
                        viewHolder.subtitleView.setTextColor(ColorUtils.INSTANCE.parseColor("#ffffff"));
                        viewHolder.subtitleView.setText(content);
                    } else if (data.getExecutedSubtitleKeyword() != null && data.getExecutedSubtitleKeyword() != null && content.contains(data.getExecutedSubtitleKeyword())) {
                        viewHolder.subtitleView.setText(FormatUtils.INSTANCE.highlightKeyword(content, data.getExecutedSubtitleKeyword(), execSubtitleKeywordColor));
                    } else {
                        viewHolder.subtitleView.setText(content);
                    }
                }
            } catch (Throwable throwable) {
                LogUtils2.d("BannerDebug", "MainBannerAdapter4WdWifi exception = " + throwable.getMessage());
            }
            // Text type 1 is set only for these four channels. Other cards keep whatever text type
            // the button already had.
            viewHolder.button.setText(data.getExecutedButtonText());
            if (ChannelUtils.channelCode091 == 147 || ChannelUtils.channelCode144 == 147 || ChannelUtils.channelCode174 == 147 ||  ChannelUtils.channelCode067 == 147) {
                viewHolder.button.setTextType(1);
            }
            // An empty or unparsable background color from the bean falls back to "#11998E"
            // through parseColorOrDefault.
            int color = ColorUtils.INSTANCE.parseColorOrDefault(data.getExecutedButtonBackgroundColor(), "#11998E");
            // The resource flag picks the button style. Hollow uses fill colors 0, which is
            // transparent in Android ARGB, and strokes the outline in the color. Filled paints the
            // color inside. Both use the cleaned stroke size dimension.
            if (context.getResources().getBoolean(R.bool.dynamics_home_cleaned_button_hollow)) {
                viewHolder.button.getShapeDrawableBuilder()
                        .setSolidGradientColors(0, 0)
                        .setStrokeGradientColors(color, color)
                        .setStrokeSize(context.getResources().getDimensionPixelSize(R.dimen.dynamics_home_button_stroke_size_cleaned))
                        .intoBackground();
            } else {
                viewHolder.button.getShapeDrawableBuilder()
                        .setSolidGradientColors(color, color)
                        .setStrokeSize(context.getResources().getDimensionPixelSize(R.dimen.dynamics_home_button_stroke_size_cleaned))
                        .intoBackground();
            }

            // The button text color changes only when the bean supplies one. Otherwise it keeps
            // the color from the previous bind.
            if (!StringUtils.isEmpty(data.getExecutedButtonTextColor())) {
                viewHolder.button.setTextColor(ColorUtils.INSTANCE.parseColor(data.getExecutedButtonTextColor()));
            }
            // 清理后隐藏角标
            viewHolder.badgeView.setVisibility(View.GONE);
            // The cleaned card resets the button's animation and stops the looping hand guide.
            // Setting the guide to GONE also frees its layout space.
            resetButton(viewHolder.button);
            viewHolder.handGuidePag.stop();
            viewHolder.handGuidePag.setVisibility(View.GONE);

            // Icon handling for the cleaned state per channel. Channel 128 shows the icon that the
            // uncleaned branch hides.
            if (ChannelUtils.channelCode128 == 147) {
                if (viewHolder.iconView != null) {
                    viewHolder.iconView.setVisibility(View.VISIBLE);
                }
            }  else if (ChannelUtils.channelGradientBanner == 147) {
                if (viewHolder.iconView != null) {
                    viewHolder.iconView.setImageResource(R.drawable.icon_item_data_bg2);
                }
            }else if (ChannelUtils.channelLightGradientBanner == 147){
                // This runs after the background chain above, which has no branch for this
                // channel. Its gradient therefore replaces whatever background that chain's
                // fallback applied.
                ShapeDrawableBuilder backgroundShapeDrawableBuilder = viewHolder.backgroundView.getShapeDrawableBuilder();
                if (backgroundShapeDrawableBuilder != null){
                    backgroundShapeDrawableBuilder.setSolidGradientColors(ColorUtils.INSTANCE.parseColor("#FFFFFF"),ColorUtils.INSTANCE.parseColor("#D8E7FF")).intoBackground();
                }
            }else if (ChannelUtils.channelBlueCardBanner == 147){
                if (viewHolder.iconView != null) {
                    viewHolder.iconView.setImageResource(R.drawable.ic_dynamic_banner_circle_bg);
                }
            }



        } else {
            // Unlike the cleaned chain, this one has no final else. When no flag matches, the
            // background keeps whatever an earlier bind of this holder applied.
            if (viewHolder.backgroundView != null) {
                if (ChannelUtils.channelCode065 == 147) {
                    viewHolder.backgroundView.setBackgroundColor(context.getResources().getColor(R.color.color_FF570F));
                } else if (ChannelUtils.channelCode084 == 147) {
                    viewHolder.backgroundView.setImageResource(R.drawable.ic_wpql_home_banner_cleaned);
                } else if (ChannelUtils.channelCode158 == 147) {
                    viewHolder.backgroundView.setImageResource(R.drawable.img_knwf_home_banner_view);
                } else if (ChannelUtils.channelCode073 == 147) {
                    viewHolder.backgroundView.setImageResource(R.drawable.img_cqwfys_home_banner_view);
                } else if (ChannelUtils.channelCode002 == 147 || ChannelUtils.channelCode071 == 147) {
                    // 这两个渠道不设置背景
                } else if (ChannelUtils.channelCode091 == 147) {
                    viewHolder.backgroundView.setImageResource(R.drawable.img_wnwfssl_home_banner_view);
                } else if (ChannelUtils.channelCode042 == 147) {
                    viewHolder.backgroundView.setImageResource(R.drawable.ic_dynamic_home_banner_cleaned_background);
                } else if (ChannelUtils.channelCode115 == 147) {
                    viewHolder.backgroundView.setImageResource(R.drawable.ic_dynamic_banner_circle_bg);
                } else if (ChannelUtils.channelCode034 == 147) {
                    viewHolder.backgroundView.setBackgroundColor(context.getResources().getColor(R.color.color_f6f6f6));
                } else if (ChannelUtils.channelCode074 == 147) {
                    viewHolder.backgroundView.setImageResource(R.drawable.ic_wpql_home_banner_unclean);
                } else if (ChannelUtils.channelCode043 == 147) {
                    viewHolder.backgroundView.getShapeDrawableBuilder()
                            .setStrokeColor(ColorUtils.INSTANCE.parseColor("#FFF83A3A"))
                            .intoBackground();
                } else if (ChannelUtils.channelCode098 == 147) {
                    viewHolder.backgroundView.getShapeDrawableBuilder()
                            .setStrokeColor(ColorUtils.INSTANCE.parseColor("#001AAB1A"))
                            .intoBackground();
                } else if (ChannelUtils.channelCode128 == 147) {
                    viewHolder.backgroundView.getShapeDrawableBuilder()
                            .setStrokeGradientColors(ColorUtils.INSTANCE.parseColor("#FFB00AD9"), ColorUtils.INSTANCE.parseColor("#FFE31D1D"))
                            .setStrokeGradientOrientation(ShapeGradientOrientation.TOP_TO_BOTTOM)
                            .intoBackground();
                }  else if (ChannelUtils.channelCode104 == 147) {
                    viewHolder.backgroundView.setImageResource(R.drawable.ic_dynamic_home_banner_uncleaned_background);
                }else if (ChannelUtils.channelCode165 == 147) {
                    // Clearing the image removes the cleaned-state picture that the cleaned branch
                    // set for these channels on an earlier bind.
                    viewHolder.backgroundView.setImageDrawable(null);
                }else if (ChannelUtils.channelGradientBanner == 147) {
                    viewHolder.backgroundView.getShapeDrawableBuilder().setSolidGradientColors(ColorUtils.INSTANCE.parseColor("#FFFF660F"),ColorUtils.INSTANCE.parseColor("#FFFFD43A")
                            ).setSolidGradientOrientation(ShapeGradientOrientation.TOP_TO_BOTTOM).intoBackground();
                }else if (ChannelUtils.channelCode127 == 147) {
                    viewHolder.backgroundView.setImageDrawable(null);
                }else if (ChannelUtils.channelCode016 == 147) {
                    viewHolder.backgroundView.setImageDrawable(null);
                }else if (ChannelUtils.channelCode068 == 147) {
                    viewHolder.backgroundView.setImageDrawable(null);
                }else if (ChannelUtils.channelCode120 == 147) {
                    viewHolder.backgroundView.setImageDrawable(null);
                }else if (ChannelUtils.channelCode080 == 147) {
                    viewHolder.backgroundView.setImageDrawable(null);
                }else if (ChannelUtils.channelCode088 == 147) {
                    viewHolder.backgroundView.setImageDrawable(null);
                    if (viewHolder.secondaryIcon != null) {
                        viewHolder.secondaryIcon.setImageDrawable(null);
                    }
                }else if (ChannelUtils.channelCode174 == 147) {
                    // Channel 174 becomes transparent while uncleaned, whereas its cleaned state
                    // sets an image.
                    viewHolder.backgroundView.setBackgroundColor(context.getResources().getColor(com.vallaria.ad.R.color.transparent));
                }else if (ChannelUtils.channelCode067 == 147) {
                    viewHolder.backgroundView.setImageResource(R.drawable.ic_dynamic_home_banner_uncleaned_background);
                }else if (ChannelUtils.channelLightGradientBanner == 147){
                    ShapeDrawableBuilder backgroundShapeDrawableBuilder = viewHolder.backgroundView.getShapeDrawableBuilder();
                    if (backgroundShapeDrawableBuilder != null){
                        backgroundShapeDrawableBuilder.setSolidGradientColors(ColorUtils.INSTANCE.parseColor("#FFFFFF"),ColorUtils.INSTANCE.parseColor("#FFD8D8")).intoBackground();
                    }
                }else if (ChannelUtils.channelRoundIconBanner == 147){
                    viewHolder.backgroundView.getShapeDrawableBuilder().setSolidColor(ColorUtils.INSTANCE.parseColor("#FFFF4F4F")).setRadius(DensityUtils.dp2px(20)).intoBackground();
                    if (viewHolder.secondaryIcon != null) {
                        viewHolder.secondaryIcon.setImageDrawable(null);
                    }
                }
            }
            // Uncleaned gradient cards use icon_item_data_bg1, and the cleaned branch swaps in
            // icon_item_data_bg2.
            if (ChannelUtils.channelGradientBanner == 147) {
                if (viewHolder.iconView != null) {
                    viewHolder.iconView.setImageResource(R.drawable.icon_item_data_bg1);
                }
            }
            //扩散动画
            if (ChannelUtils.channelDiffusionBanner == 147 || ChannelUtils.channelCode127 == 147 || ChannelUtils.channelCode016 == 147 || ChannelUtils.channelCode104 == 147 || ChannelUtils.channelCode088 == 147 || ChannelUtils.channelBlueCardBanner == 147 || ChannelUtils.channelCode120 == 147 || ChannelUtils.channelCode148 == 147 || ChannelUtils.channelRoundIconBanner == 147 || ChannelUtils.channelCode080 == 147 || ChannelUtils.channelCircleBanner == 147) {
                // The diffusion file is read on a TM task. The composition is set and played
                // later, when loadDiffusionPag posts it back through diffusionPag.
                TM.postAsync(() -> loadDiffusionPag(viewHolder));
            }
            // 未清理状态的动画
            if (!TextUtils.isEmpty(data.getUnexecutedAnimatorPath()) && !data.isNoData()) {
                if (data.isUnexecutedAnimatorPag()) {
                    viewHolder.pagView.setVisibility(View.VISIBLE);
                    viewHolder.imageView.setVisibility(View.GONE);
                    TM.postAsync(() -> loadUnexecutedPag(data, viewHolder));
                } else {
                    viewHolder.pagView.stop();
                    viewHolder.pagView.setVisibility(View.INVISIBLE);
                    viewHolder.imageView.setVisibility(View.VISIBLE);
                    Bitmap preLoadImg = BannerResourceUtils.getPreloadedBitmap(context, data.getUnexecutedAnimatorPath());
                    if (preLoadImg != null) {
                        viewHolder.imageView.setImageBitmap(preLoadImg);
                    } else {
                        YoyoGlideModule.loadImage(context, data.getUnexecutedAnimatorPath(), viewHolder.imageView,R.drawable.fragment_wdwifi_anti_rubbing_success);
                    }
                }
            } else {
                viewHolder.pagView.stop();
                viewHolder.pagView.setVisibility(View.INVISIBLE);
                viewHolder.imageView.setImageResource(R.drawable.fragment_wdwifi_signal_enhance_red);
                viewHolder.imageView.setVisibility(View.VISIBLE);
            }
            // First-use cards read the UnexecutedFirstTime fields and apply text type 1 for four
            // channels. Later-use cards read the UnexecutedOtherTime fields and the general
            // keyword default colors, and never set a text type.
            if (data.isFirstUsed()) {
                // 第一次使用，点击扫描前的 UI
                if (showTran && isDefaultTheme()) {
                    viewHolder.titleView.setTextColor(ColorUtils.INSTANCE.parseColor("#ffffff"));
                } else {
                    if (!StringUtils.isEmpty(data.getUnexecutedFirstTimeTitleKeywordDefaultColor())) {
                        viewHolder.titleView.setTextColor(ColorUtils.INSTANCE.parseColor(data.getUnexecutedFirstTimeTitleKeywordDefaultColor()));
                    }
                }
                String title = data.getUnexecutedFirstTimeTitle();
                try {
                    if (TextUtils.isEmpty(title)) {
                        viewHolder.titleView.setText("");
                    } else {
                        String titleKeywordColorInner = "#FFFFFF";
                        if (!TextUtils.isEmpty(data.getUnexecutedFirstTimeTitleKeywordColor())) {
                            titleKeywordColorInner = data.getUnexecutedFirstTimeTitleKeywordColor();
                        }

                        if (showTran && isDefaultTheme()) {
                            viewHolder.titleView.setTextColor(ColorUtils.INSTANCE.parseColor("#ffffff"));
                            viewHolder.titleView.setText(title);
                        } else if (data.getUnexecutedFirstTimeTitleKeyword() != null) {
                            viewHolder.titleView.setText(FormatUtils.INSTANCE.highlightKeyword(title, data.getUnexecutedFirstTimeTitleKeyword(), titleKeywordColorInner));
                        } else {
                            viewHolder.titleView.setText(title);
                        }
                    }
                } catch (Throwable throwable) {
                    LogUtils2.d("BannerDebug", "MainBannerAdapter4WdWifi exception = " + throwable.getMessage());
                }

                String content = data.getUnexecutedFirstTimeSubtitle();
                if (showTran && isDefaultTheme()) {
                    viewHolder.subtitleView.setTextColor(ColorUtils.INSTANCE.parseColor("#ffffff"));
                } else {
                    if (!StringUtils.isEmpty(data.getUnexecutedFirstTimeSubtitleKeywordDefaultColor())) {
                        viewHolder.subtitleView.setTextColor(ColorUtils.INSTANCE.parseColor(data.getUnexecutedFirstTimeSubtitleKeywordDefaultColor()));
                    }
                }
                try {
                    if (TextUtils.isEmpty(content)) {
                        viewHolder.subtitleView.setText("");
                    } else {
                        String subTitleKeywordColor = "#FFFFFF";
                        if (!TextUtils.isEmpty(data.getUnexecutedFirstTimeSubtitleKeywordColor())) {
                            subTitleKeywordColor = data.getUnexecutedFirstTimeSubtitleKeywordColor();
                        }

                        if (showTran && isDefaultTheme()) {
                            viewHolder.subtitleView.setTextColor(ColorUtils.INSTANCE.parseColor("#ffffff"));
                            viewHolder.subtitleView.setText(content);
                        } else if (data.getUnexecutedFirstTimeSubtitleKeyword() != null && content.contains(data.getUnexecutedFirstTimeSubtitleKeyword())) {
                            viewHolder.subtitleView.setText(FormatUtils.INSTANCE.highlightKeyword(content, data.getUnexecutedFirstTimeSubtitleKeyword(), subTitleKeywordColor));
                        } else {
                            viewHolder.subtitleView.setText(content);
                        }
                    }
                } catch (Throwable throwable) {
                    LogUtils2.d("BannerDebug", "MainBannerAdapter4WdWifi exception = " + throwable.getMessage());
                }
                viewHolder.button.setText(data.getUnexecutedButtonText());
                if (ChannelUtils.channelCode091 == 147 || ChannelUtils.channelCode174 == 147 || ChannelUtils.channelCode144 == 147  || ChannelUtils.channelCode067 == 147) {
                    viewHolder.button.setTextType(1);
                }

                if (!StringUtils.isEmpty(data.getUnexecutedButtonTextColor())) {
                    viewHolder.button.setTextColor(ColorUtils.INSTANCE.parseColor(data.getUnexecutedButtonTextColor()));
                }

                // An empty or unparsable color falls back to "#ff4b1f" in both uncleaned states.
                // The hollow or filled choice reads dynamics_home_button_hollow rather than the
                // cleaned flag.
                int color = ColorUtils.INSTANCE.parseColorOrDefault(data.getUnexecutedButtonBackgroundColor(), "#ff4b1f");
                if (context.getResources().getBoolean(R.bool.dynamics_home_button_hollow)) {
                    viewHolder.button.getShapeDrawableBuilder()
                            .setSolidGradientColors(0, 0)
                            .setStrokeGradientColors(color, color)
                            .setStrokeSize(context.getResources().getDimensionPixelSize(R.dimen.dynamics_home_button_stroke_size))
                            .intoBackground();
                } else {
                    viewHolder.button.getShapeDrawableBuilder()
                            .setSolidGradientColors(color, color)
                            .setStrokeSize(context.getResources().getDimensionPixelSize(R.dimen.dynamics_home_button_stroke_size))
                            .intoBackground();
                }

                // formatBadge turns the raw badge text plus the bean's min and max values into the
                // display text. An empty result hides the badge; any other result is shown.
                String btnBadge = data.getBtnBadge();
                int minTestValue = data.getBtnBadgeMinValue();
                int maxTestValue = data.getBtnBadgeMaxValue();
                btnBadge = BadgeTextUtils.formatBadge(data, btnBadge, "", minTestValue,maxTestValue, null);
                if (TextUtils.isEmpty(btnBadge)) {
                    viewHolder.badgeView.setVisibility(View.GONE);
                } else {
                    viewHolder.badgeView.setVisibility(View.VISIBLE);
                    viewHolder.badgeView.setText(btnBadge);
                }
                resetButton(viewHolder.button);
                // The hand guide asset is loaded on the binding thread at every uncleaned bind,
                // then given repeat count -1 and started.
                PAGFile pagFile = PAGFile.Load(MindApplication.getInstance().getAssets(), "tran_guide_clean_hand_animations.pag");
                viewHolder.handGuidePag.setVisibility(View.VISIBLE);
                viewHolder.handGuidePag.setComposition(pagFile);
                viewHolder.handGuidePag.setRepeatCount(-1);
                viewHolder.handGuidePag.play();
            } else {
                // The title's default color here comes from getTitleKeywordDefaultColor, not from
                // an OtherTime-specific field.
                String title = data.getUnexecutedOtherTimeTitle();
                if (showTran && isDefaultTheme()) {
                    viewHolder.titleView.setTextColor(ColorUtils.INSTANCE.parseColor("#ffffff"));
                } else {
                    if (!StringUtils.isEmpty(data.getTitleKeywordDefaultColor())) {
                        viewHolder.titleView.setTextColor(ColorUtils.INSTANCE.parseColor(data.getTitleKeywordDefaultColor()));
                    }
                }

                try {
                    if (TextUtils.isEmpty(title)) {
                        viewHolder.titleView.setText("");
                    } else {
                        String titleKeywordColorInner = "#FFFFFF";
                        if (!TextUtils.isEmpty(data.getUnexecutedOtherTimeTitleKeywordColor())) {
                            titleKeywordColorInner = data.getUnexecutedOtherTimeTitleKeywordColor();
                        }
                        if (showTran && isDefaultTheme()) {
                            viewHolder.titleView.setTextColor(ColorUtils.INSTANCE.parseColor("#ffffff"));
                            viewHolder.titleView.setText(title);
                        } else if (data.getUnexecutedOtherTimeTitleKeyword() != null) {
                            viewHolder.titleView.setText(FormatUtils.INSTANCE.highlightKeyword(title, data.getUnexecutedOtherTimeTitleKeyword(), titleKeywordColorInner));
                        } else {
                            viewHolder.titleView.setText(title);
                        }
                    }
                } catch (Throwable throwable) {
                    LogUtils2.d("BannerDebug", "MainBannerAdapter4WdWifi exception = " + throwable.getMessage());
                }

                String content = data.getUnexecutedOtherTimeSubtitle();
                if (showTran && isDefaultTheme()) {
                    viewHolder.subtitleView.setTextColor(ColorUtils.INSTANCE.parseColor("#ffffff"));
                } else {
                    if (!StringUtils.isEmpty(data.getSubtitleKeywordDefaultColor())) {
                        viewHolder.subtitleView.setTextColor(ColorUtils.INSTANCE.parseColor(data.getSubtitleKeywordDefaultColor()));
                    }
                }

                try {
                    if (TextUtils.isEmpty(content)) {
                        viewHolder.subtitleView.setText("");
                    } else {
                        String subtitleKeywordColorInner = "#FFFFFF";
                        if (!TextUtils.isEmpty(data.getUnexecutedOtherTimeSubtitleKeywordColor())) {
                            subtitleKeywordColorInner = data.getUnexecutedOtherTimeSubtitleKeywordColor();
                        }
                        if (showTran && isDefaultTheme()) {
                            viewHolder.subtitleView.setTextColor(ColorUtils.INSTANCE.parseColor("#ffffff"));
                            viewHolder.subtitleView.setText(content);
                        } else if (data.getUnexecutedOtherTimeSubtitleKeyword() != null && content.contains(data.getUnexecutedOtherTimeSubtitleKeyword())) {
                            viewHolder.subtitleView.setText(FormatUtils.INSTANCE.highlightKeyword(content, data.getUnexecutedOtherTimeSubtitleKeyword(), subtitleKeywordColorInner));
                        } else {
                            viewHolder.subtitleView.setText(content);
                        }
                    }
                } catch (Throwable throwable) {
                    LogUtils2.d("BannerDebug", "MainBannerAdapter4WdWifi exception = " + throwable.getMessage());
                }

                viewHolder.button.setText(data.getUnexecutedButtonText());
                if (!StringUtils.isEmpty(data.getUnexecutedButtonTextColor())) {
                    viewHolder.button.setTextColor(ColorUtils.INSTANCE.parseColor(data.getUnexecutedButtonTextColor()));
                }

                int color = ColorUtils.INSTANCE.parseColorOrDefault(data.getUnexecutedButtonBackgroundColor(), "#ff4b1f");
                if (context.getResources().getBoolean(R.bool.dynamics_home_button_hollow)) {
                    viewHolder.button.getShapeDrawableBuilder()
                            .setSolidGradientColors(0, 0)
                            .setStrokeGradientColors(color, color)
                            .setStrokeSize(context.getResources().getDimensionPixelSize(R.dimen.dynamics_home_button_stroke_size))
                            .intoBackground();
                } else {
                    viewHolder.button.getShapeDrawableBuilder()
                            .setSolidGradientColors(color, color)
                            .setStrokeSize(context.getResources().getDimensionPixelSize(R.dimen.dynamics_home_button_stroke_size))
                            .intoBackground();
                }

                String btnBadge = data.getBtnBadge();
                btnBadge = BadgeTextUtils.formatBadge(data, btnBadge, "", data.getBtnBadgeMinValue(), data.getBtnBadgeMaxValue(), null);
                if (TextUtils.isEmpty(btnBadge)) {
                    viewHolder.badgeView.setVisibility(View.GONE);
                } else {
                    viewHolder.badgeView.setVisibility(View.VISIBLE);
                    viewHolder.badgeView.setText(btnBadge);
                }
                resetButton(viewHolder.button);
                PAGFile pagFile = PAGFile.Load(MindApplication.getInstance().getAssets(), "tran_guide_clean_hand_animations.pag");
                viewHolder.handGuidePag.setVisibility(View.VISIBLE);
                viewHolder.handGuidePag.setComposition(pagFile);
                viewHolder.handGuidePag.setRepeatCount(-1);
                viewHolder.handGuidePag.play();
            }

            // Hides the icon on channel 128 while uncleaned; the cleaned branch makes it visible
            // again.
            if (ChannelUtils.channelCode128 == 147) {
                if (viewHolder.iconView != null) {
                    viewHolder.iconView.setVisibility(View.GONE);
                }
            }
        }

        // toString drops any highlight spans, so the bean receives plain text. Example: a
        // highlighted "Cleaned 120MB" is stored as the string "Cleaned 120MB". It is read back
        // from the view after whichever branch ran, so it is the text actually shown.
        data.setIsTitle(viewHolder.titleView.getText().toString());
        // 副标题文案也直接存
        data.setIsTvCopy(viewHolder.subtitleView.getText().toString());
        // The divider follows showTran directly, independent of the clean state.
        viewHolder.divider.setVisibility(showTran ? View.VISIBLE : View.GONE);

        // Runs after the state branch. A non-empty mark text therefore replaces whatever badge the
        // branch set, including the cleaned state's hidden badge.
        showUserMark(data, viewHolder);
        if (viewHolder.waveView != null) {
            // Wave style is chosen per bind, so toggling the channel flag takes effect at the next
            // rebind.
            if (ChannelUtils.channelAltWave == 147) {
                viewHolder.waveView.applyAlternateStyle();
            } else {
                viewHolder.waveView.applyDefaultStyle();
            }
        }

        // For these four channels the background PAG plays only while uncleaned. A cleaned card
        // stops it and hides it, leaving its layout space.
        if (ChannelUtils.channelCode128 == 147
                || ChannelUtils.channelCode115 == 147
                || ChannelUtils.channelCode028 == 147
                || ChannelUtils.channelCode132 == 147) {
            if (YSPUtils.isCleaned(data.getCleanType())) {
                if (viewHolder.backgroundPag != null) {
                    viewHolder.backgroundPag.stop();
                    viewHolder.backgroundPag.setVisibility(View.INVISIBLE);
                }
            } else {
                if (viewHolder.backgroundPag != null) {
                    // 加载Pag动画
                    PAGFile pagFile = PAGFile.Load(MindApplication.getInstance().getAssets(), "banner_background_uncleaned_animations.pag");
                    viewHolder.backgroundPag.setComposition(pagFile);
                    viewHolder.backgroundPag.setRepeatCount(-1);
                    viewHolder.backgroundPag.setVisibility(View.VISIBLE);
                    viewHolder.backgroundPag.play();
                }
            }
        } else {
            if (viewHolder.backgroundPag != null) {
                // 加载Pag动画
                PAGFile pagFile;
                // Other channels always play a background PAG: the cleaned or uncleaned asset
                // depending on the same isCleaned check as the branch above.
                if (YSPUtils.isCleaned(data.getCleanType())) {
                    pagFile = PAGFile.Load(MindApplication.getInstance().getAssets(), "banner_background_cleaned_animations.pag");
                } else {
                    pagFile = PAGFile.Load(MindApplication.getInstance().getAssets(), "banner_background_uncleaned_animations.pag");
                }
                viewHolder.backgroundPag.setVisibility(View.VISIBLE);
                viewHolder.backgroundPag.setComposition(pagFile);
                viewHolder.backgroundPag.setRepeatCount(-1);
                viewHolder.backgroundPag.play();
            }
        }
        //文字切换动画
        if (context.getResources().getBoolean(R.bool.dynamics_banner_title_switch_animation)) {
            startTitleSwitchAnim(data,viewHolder);
        }
    }

    /**
     * This runs on a TM background task, which loads the diffusion asset; the holder's
     * diffusionPag loops it on the main thread.
     */
    private static void loadDiffusionPag(CommonFunctionViewHolder4WdWifi viewHolder) {
        // Layouts without a diffusion view skip the load entirely.
        if (viewHolder.diffusionPag == null) {
            return;
        }
        PAGFile pagFile = PAGFile.Load(InitApp.getAppContext().getAssets(), "banner_diffusion_animation.pag");
        // The composition is applied through post, so setComposition and play run on the view's
        // own thread after the file has been read here.
        viewHolder.diffusionPag.post(() -> {
            viewHolder.diffusionPag.setComposition(pagFile);
            viewHolder.diffusionPag.setRepeatCount(-1);
            viewHolder.diffusionPag.play();
        });
    }

    /**
     * A bundled asset found for the path is preferred. Otherwise the path is handed to
     * PAGFile.Load as a file path. This runs on a TM background task; the pagView plays the
     * composition on the main thread.
     */
    private static void loadUnexecutedPag(MainBannerBean4Wdwifi data, CommonFunctionViewHolder4WdWifi viewHolder) {
        // 加载Pag动画
        String assetPath = BannerResourceUtils.getAssetPath(InitApp.getAppContext(), data.getUnexecutedAnimatorPath());
        PAGFile pagFile;
        if (!TextUtils.isEmpty(assetPath)) {
            pagFile = PAGFile.Load(InitApp.getAppContext().getAssets(), assetPath);
        } else {
            pagFile = PAGFile.Load(data.getUnexecutedAnimatorPath());
        }

        viewHolder.pagView.post(() -> {
            viewHolder.pagView.setComposition(pagFile);
            viewHolder.pagView.setRepeatCount(-1);
            viewHolder.pagView.play();
        });
    }

    /**
     * Same steps as loadUnexecutedPag, with the executed animation path: a bundled asset found for
     * the path wins, otherwise the path is loaded as a file. The composition is then posted back
     * to pagView to loop.
     */
    private static void loadExecutedPag(MainBannerBean4Wdwifi data, CommonFunctionViewHolder4WdWifi viewHolder) {
        // 加载Pag动画
        String assetPath = BannerResourceUtils.getAssetPath(InitApp.getAppContext(), data.getExecutedAnimatorPath());
        PAGFile pagFile;
        if (!TextUtils.isEmpty(assetPath)) {
            pagFile = PAGFile.Load(InitApp.getAppContext().getAssets(), assetPath);
        } else {
            pagFile = PAGFile.Load(data.getExecutedAnimatorPath());
        }
        viewHolder.pagView.post(() -> {
            viewHolder.pagView.setComposition(pagFile);
            viewHolder.pagView.setRepeatCount(-1);
            viewHolder.pagView.play();
        });
    }

    /**
     * Does nothing unless CleanConfigUtils reports main-page income display as on. When it is on
     * and mark text exists, the badge becomes visible with that text, regardless of what the state
     * branch set.
     */
    private void showUserMark(MainBannerBean4Wdwifi data, CommonFunctionViewHolder4WdWifi viewHolder) {
        if (!CleanConfigUtils.getInstance().isMainPageIncomeDisplay()) {
            LogUtils2.d("showMark", " isMainPageIncomeDisplay is false");
            return;
        }
        String markTxt = data.getUserMarkText();
        // The fetched text is saved into the bean, so later binds of the same item reuse it
        // instead of asking UserTraceUtils again.
        if (TextUtils.isEmpty(markTxt)) {
            markTxt = UserTraceUtils.INSTANCE.getUserMarkText(0);
            data.setUserMarkText(markTxt);
        }
        // When both the bean and UserTraceUtils give no text, the badge is left exactly as the
        // state branch set it.
        if (TextUtils.isEmpty(markTxt)) {
            return;
        }
        viewHolder.badgeView.setVisibility(View.VISIBLE);
        viewHolder.badgeView.setText(markTxt);
    }

    /**
     * A null button is ignored. Each state branch calls this so a previous bind's button animation
     * does not carry over.
     */
    private void resetButton(ShapeAnimButton button) {
        if (button != null) {
            button.resetAnimation();
        }
    }

    /**
     * Starts the button's pulse with arguments 2 and -1; a null button is ignored.
     */
    private void startButtonPulse(ShapeAnimButton button) {
        if (button != null) {
            button.startPulseAnimation(2, -1);
        }
    }

    /**
     * Distance in dp that the default exit animation moves the outgoing view upward: 40 for
     * channel 115 and 80 otherwise, converted to pixels by dp2px in slideViews.
     */
    private int getTranslateDistance(){
        if (ChannelUtils.channelCode115 == 147){
            return 40;
        }
        return 80;
    }

    /**
     * Clears any running view animation and disposes the card's previous timer before deciding
     * whether to start a new one. A bind that ends without a new timer therefore still cancels the
     * old one.
     */
    private void startTitleSwitchAnim(MainBannerBean4Wdwifi data, CommonFunctionViewHolder4WdWifi viewHolder) {
        if (viewHolder.pagView != null){
            viewHolder.pagView.clearAnimation();
        }
        if (viewHolder.titleView != null){
            viewHolder.titleView.clearAnimation();
        }
        if (viewHolder.imageView != null){
            viewHolder.imageView.clearAnimation();
        }
        int cleanType = data.getCleanType();
        // A missing entry gets a new bean, whose animations are handed to runCycleAnim as they
        // are. When they are null, slideViews builds default translations on every tick.
        WfysswdsBannerAnimBean bean = animBeanCache.get(cleanType);
        if (bean == null){
            bean = new WfysswdsBannerAnimBean();
        }
        Disposable disposable = bean.getDisposable();
        Animation enterAnimation = bean.getEnterAnimation();
        Animation exitAnimation =bean.getExitAnimation();
        // Disposing before the selection check means an unselected card, or a selected card that
        // is already cleaned, ends up with no running timer. The disposed bean stays in the cache
        // until release.
        if (disposable != null){
            disposable.dispose();//取消上次动画
        }
        LogUtils2.d(TAG,"methodName = startAnim, selectCleanType = "+selectCleanType+",cleanType = "+cleanType);

        // Example: with selectCleanType 3, a card of clean type 3 that is not cleaned starts the
        // timer, and a card of clean type 5 only has its old timer disposed.
        if (selectCleanType == cleanType){
            if (YSPUtils.isCleaned(cleanType)){//清理状态下时候不用动画
                return;
            }
            // The timer is created with 0 and 3 seconds through DelayUtils.interval, and each
            // emitted value drives one runCycleAnim swap. The animations captured here are the
            // bean's values at this moment.
            disposable = DelayUtils.interval(0L, 3L, java.util.concurrent.TimeUnit.SECONDS)
                    .subscribe(aLong -> {
                        runCycleAnim(viewHolder, data, enterAnimation, exitAnimation, aLong);
                    });
            // Storing the bean under its clean type lets the next bind of this card, or release,
            // dispose this timer.
            bean.setDisposable(disposable);
            animBeanCache.put(cleanType,bean);
        }
    }

    /**
     * 标题与动画视图轮流切换
     */
    private void runCycleAnim(CommonFunctionViewHolder4WdWifi viewHolder, MainBannerBean4Wdwifi data, Animation enterAnimation, Animation exitAnimation, Long aLong) throws Exception {
        // Without all three views there is nothing to swap, so the tick does nothing.
        if (viewHolder.imageView == null || viewHolder.pagView == null || viewHolder.titleView == null){
            return;
        }
        View visibleView = null;
        // This picks the view that takes turns with the title, the one the uncleaned bind shows:
        // pagView when the unexecuted animation is a PAG with a path and the data has one.
        // Otherwise it picks imageView.
        if (data.isUnexecutedAnimatorPag() && !TextUtils.isEmpty(data.getUnexecutedAnimatorPath()) && !data.isNoData()) {
            visibleView = viewHolder.pagView;
        }else {
            visibleView = viewHolder.imageView;
        }
        // Whichever of the two is visible slides out and the other slides in. Example: picture
        // visible, so the title enters and the picture exits; on the next tick the picture is
        // INVISIBLE, so it returns and the title leaves.
        if (visibleView.getVisibility() == View.VISIBLE) {
            this.slideViews(viewHolder.titleView, visibleView, enterAnimation, exitAnimation);
        }else {
            this.slideViews(visibleView, viewHolder.titleView, enterAnimation, exitAnimation);

        }
    }

    /**
     * False for channels 098 and 104 and the blue card channel. On those, showTran does not force
     * white text; the bean's colors still apply.
     */
    private boolean isDefaultTheme() {
        return !(147 == ChannelUtils.channelCode098 || 147 == ChannelUtils.channelCode104 || 147 == ChannelUtils.channelBlueCardBanner);
    }

    /**
     * Repeated calls with the same value return early. A real change rebinds every card, which
     * also restarts the title timer and reloads the animations.
     */
    public void setShowTran(boolean showTran) {
        if (this.showTran == showTran) {
            return;
        }

        this.showTran = showTran;
        notifyDataSetChanged();
    }

    /**
     * The exit animation runs first on hideView. When it ends, the listener hides that view, shows
     * showView and starts the enter animation on it, so the two views are never both moving.
     */
    private void slideViews(final View showView, final View hideView,Animation enterAnimation,Animation exitAnimation) {
        // Default exit: the view moves from its own position straight up by the
        // getTranslateDistance value in pixels.
        if (exitAnimation == null){
            exitAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE,
                    -DensityUtils.dp2px(getTranslateDistance()));

        }
        if (enterAnimation == null){

            // Default enter: the view starts 40 dp below its place and slides up to it. Example:
            // on a density of 2 that is 80 px down to 0.
            enterAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.ABSOLUTE, DensityUtils.dp2px(40.0f), Animation.RELATIVE_TO_SELF,
                    0.0f);
        }
        // The listener needs a final reference, and enterAnimation itself was reassigned above.
        Animation finalEnterAnimation = enterAnimation;

        // Setting the listener here replaces any listener attached to a cached exit animation by
        // an earlier tick, so only the newest pair of views is swapped.
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideView.setVisibility(View.INVISIBLE);
                showView.setVisibility(View.VISIBLE);
                showView.startAnimation(finalEnterAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The 800 ms exit plus the 500 ms enter make 1300 ms per swap, shorter than the 3 seconds
        // handed to DelayUtils.interval. setFillBefore applies each animation's first frame before
        // it begins.
        enterAnimation.setDuration(500);
        enterAnimation.setFillBefore(true);
        exitAnimation.setDuration(800);
        exitAnimation.setFillBefore(true);
        // Only the exit is started here; the enter begins from the listener once the exit
        // finishes.
        hideView.startAnimation(exitAnimation);

    }
}
