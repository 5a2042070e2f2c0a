package infra.content.data.value;

/** A book's catalog, which a chapter belongs to; [reader-content] gives it its chapters. */
public class Catalog {
}
