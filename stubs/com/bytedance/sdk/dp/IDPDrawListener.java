// Stand-in for the short-video SDK's feed listener (com.bytedance.sdk.dp, not served).
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

public interface IDPDrawListener {
    void onDPClose();

    void onDPVideoOver(Map<String, Object> map);

    void onDPVideoPlay(Map<String, Object> map);

    void onDPVideoPause(Map<String, Object> map);

    void onDPVideoContinue(Map<String, Object> map);

    void onDPPageChange(int position);

    void onDPVideoCompletion(Map<String, Object> map);

    void onDPRefreshFinish();

    void onDPClickAvatar(Map<String, Object> extra);

    void onDPClickAuthorName(Map<String, Object> extra);

    void onDPClickLike(boolean isLike, Map<String, Object> extra);

    void onDPClickComment(Map<String, Object> extra);

    void onDPClickShare(Map<String, Object> extra);

    void onDPPageStateChanged(DPPageState pageState);

    void onDPRequestStart(Map<String, Object> extra);

    void onDPRequestSuccess(List<Map<String, Object>> list);

    void onDPRequestFail(int code, String msg, Map<String, Object> extra);
}
