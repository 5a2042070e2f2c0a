/*
 * Empty abstract base type with no members in this package.
 */
package novel.ui.authdialog;

public abstract class NovelDialogBase {
}
