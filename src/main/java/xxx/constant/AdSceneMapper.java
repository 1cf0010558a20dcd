package xxx.constant;

import app.utils.AdManager;
import app.utils.CleanTypeUtils;

/** The ad scene (place) of a clean type's flow: its result page's interstitial. */
public class AdSceneMapper {
    public static int toAdScene(int cleanType) {
        return AdManager.getAdPosition(1, CleanTypeUtils.getTypeName(cleanType));
    }
}
