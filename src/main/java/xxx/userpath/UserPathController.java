package xxx.userpath;

import java.util.Collections;

import xxx.report.YReportUtils;

/** The user's path through the app: each step reached is reported. */
public class UserPathController {
    private static final UserPathController instance = new UserPathController();

    public static UserPathController getInstance() {
        return instance;
    }

    public void recordPath(int step) {
        YReportUtils.report("user_path", Collections.singletonMap("step", String.valueOf(step)));
    }
}
