package reader.data;

/** A listener the lite reader hands its loaders for what they load. */
public interface DataLoadListener {
}
