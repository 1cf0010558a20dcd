package xxx.a.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The virus database update screen; this build has no virus database, so nothing opens it. */
public class VirusUpdateActivity extends AppCompatActivity {
}
