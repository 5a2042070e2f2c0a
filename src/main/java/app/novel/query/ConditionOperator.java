package app.novel.query;

/**
 * Comparison operators for query conditions; each constant's trailing comment gives the matching
 * SQL form.
 */
public enum ConditionOperator {

    EQUAL, // =
    NOTEQUAL, // !=
    GREAT, // >
    GREATEQUAL, // >=
    LESS, // <
    LESSEQUAL, // <=
    BETWEEN, //BETWEEN
    NOT_BETWEEN,//NOT BETWEEN
    IN,//IN
    NOT_IN,//NOT IN
    LIKE, //like
    NOT_LIKE,//not like
    IS_NULL, //is null
    IS_NOT_NULL;//is not null
    

}
