package download.notify;

/**
 * File groups for filtering downloads; ALL and RECENT are views, not file types.
 */
public enum FileCategory {
    /** ALL */
    ALL,
    /** 最近 */
    RECENT,
    /** TEXT */
    TEXT,
    /** WORD */
    WORD,
    /** PPT */
    PPT,
    /** PDF */
    PDF,
    /** EXCEL */
    EXCEL,
    /** OTHERS */
    OTHERS;
}
