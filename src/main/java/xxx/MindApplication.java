package xxx;

import app.base.InitApp;

/** The application of this build. */
public class MindApplication extends InitApp {
}
