/*
 * Carries a flow's origin, back-press and permission settings, ad show way and result copy between
 * screens as a Parcelable. The Parcel constructor and writeToParcel must handle the same fields in
 * the same order. The two span fields are transient and never written, so a copy rebuilt from a
 * parcel holds them as null.
 */
package xxx.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;

/**
 * What a request or a clean flow carries along: where it comes from (notice type, deep link, the
 * notice's view id), how its back press and permission are handled, how its ad shows, and the
 * result copy a notice brings. The result spans are set by the transition page and stay in memory.
 */
public class CleanExtraBean implements Parcelable {
    /**
     * A new object starts with an empty string; after unparcelling, it holds whatever was written.
     */
    private String noticeType = "";
    private String deepLink;
    private String viewId;
    private String showWay;
    /** How a back press is answered: 1 dialog, 2 toast, 3 leave, 4 stay; anything else leaves. */
    private int returnNoticePlan;
    private int requestPermissionBefore;
    private String resultCopyTitle;
    private String resultCopyTitleKeyword;
    private String resultCopyTitleKeyworColor;
    private String resultCopyVice;
    private String resultCopyViceKeyword;
    private String resultCopyViceKeyworColor;
    /**
     * Transient, so writeToParcel skips these, and any object made from a parcel has them null
     * until the setters run again.
     */
    private transient SpannableStringBuilder titleSpan;
    private transient SpannableStringBuilder hintSpan;

    public CleanExtraBean() {
    }

    /**
     * Reads four strings, two ints and six strings, in exactly the order writeToParcel writes
     * them. Adding or moving a field means changing both methods together, or later values land in
     * the wrong fields.
     */
    protected CleanExtraBean(Parcel in) {
        noticeType = in.readString();
        deepLink = in.readString();
        viewId = in.readString();
        showWay = in.readString();
        returnNoticePlan = in.readInt();
        requestPermissionBefore = in.readInt();
        resultCopyTitle = in.readString();
        resultCopyTitleKeyword = in.readString();
        resultCopyTitleKeyworColor = in.readString();
        resultCopyVice = in.readString();
        resultCopyViceKeyword = in.readString();
        resultCopyViceKeyworColor = in.readString();
    }

    /**
     * This write order is the parcel layout that the Parcel constructor reads back, field for
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(noticeType);
        dest.writeString(deepLink);
        dest.writeString(viewId);
        dest.writeString(showWay);
        dest.writeInt(returnNoticePlan);
        dest.writeInt(requestPermissionBefore);
        dest.writeString(resultCopyTitle);
        dest.writeString(resultCopyTitleKeyword);
        dest.writeString(resultCopyTitleKeyworColor);
        dest.writeString(resultCopyVice);
        dest.writeString(resultCopyViceKeyword);
        dest.writeString(resultCopyViceKeyworColor);
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR by name to rebuild objects from a parcel; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<CleanExtraBean> CREATOR = new Creator<CleanExtraBean>() {
        @Override
        public CleanExtraBean createFromParcel(Parcel in) {
            return new CleanExtraBean(in);
        }

        @Override
        public CleanExtraBean[] newArray(int size) {
            return new CleanExtraBean[size];
        }
    };

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getViewId() {
        return viewId;
    }

    public String getShowWay() {
        return showWay;
    }

    public void setShowWay(String showWay) {
        this.showWay = showWay;
    }

    public int getReturnNoticePlan() {
        return returnNoticePlan;
    }

    public int getRequestPermissionBefore() {
        return requestPermissionBefore;
    }

    public String getResultCopyTitle() {
        return resultCopyTitle;
    }

    public String getResultCopyTitleKeyword() {
        return resultCopyTitleKeyword;
    }

    public String getResultCopyTitleKeyworColor() {
        return resultCopyTitleKeyworColor;
    }

    public String getResultCopyVice() {
        return resultCopyVice;
    }

    public String getResultCopyViceKeyword() {
        return resultCopyViceKeyword;
    }

    public String getResultCopyViceKeyworColor() {
        return resultCopyViceKeyworColor;
    }

    /**
     * Null on an object rebuilt from a parcel until setTitleSpan is called on it.
     */
    public SpannableStringBuilder getTitleSpan() {
        return titleSpan;
    }

    public void setTitleSpan(SpannableStringBuilder titleSpan) {
        this.titleSpan = titleSpan;
    }

    /**
     * Null on an object rebuilt from a parcel until setHintSpan is called on it.
     */
    public SpannableStringBuilder getHintSpan() {
        return hintSpan;
    }

    public void setHintSpan(SpannableStringBuilder hintSpan) {
        this.hintSpan = hintSpan;
    }
}
