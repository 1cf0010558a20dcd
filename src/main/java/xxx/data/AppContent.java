package xxx.data;

/**
 * The config's copy for one notice view (by id): a result's title and subtitle, each with a keyword
 * shown in its colour and a range for the __RANDOM1__ figure in them.
 */
public class AppContent {
    private int id;
    private String resultTitle;
    private String resultTitleKeyword;
    private String resultTitleKeywordColor;
    private int resultTitleMinValue1;
    private int resultTitleMaxValue1;
    private String resultSubtitle;
    private String resultSubtitleKeyword;
    private String resultSubtitleKeywordColor;
    private int resultSubtitleMinValue1;
    private int resultSubtitleMaxValue1;

    public int getId() {
        return id;
    }

    public String getResultTitle() {
        return resultTitle;
    }

    public String getResultTitleKeyword() {
        return resultTitleKeyword;
    }

    public String getResultTitleKeywordColor() {
        return resultTitleKeywordColor;
    }

    public int getResultTitleMinValue1() {
        return resultTitleMinValue1;
    }

    public int getResultTitleMaxValue1() {
        return resultTitleMaxValue1;
    }

    public String getResultSubtitle() {
        return resultSubtitle;
    }

    public String getResultSubtitleKeyword() {
        return resultSubtitleKeyword;
    }

    public String getResultSubtitleKeywordColor() {
        return resultSubtitleKeywordColor;
    }

    public int getResultSubtitleMinValue1() {
        return resultSubtitleMinValue1;
    }

    public int getResultSubtitleMaxValue1() {
        return resultSubtitleMaxValue1;
    }
}
