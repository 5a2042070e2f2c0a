package shared.base.core.module;

/** The values the SDK's modules share; Logger holds one. */
public class DataHelper {
}
