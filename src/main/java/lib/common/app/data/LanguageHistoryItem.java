package lib.common.app.data;

// a row of LANGUAGE_HISTORY: a language code and when it was last chosen
public class LanguageHistoryItem {
    private int id;
    private String code;
    private long modifyTime;

    public LanguageHistoryItem(String code) {
        this.code = code;
        this.modifyTime = System.currentTimeMillis();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }
}
