/*
 * Four text actions: nothing, select one word, start selecting, or open a dictionary.
 */
package app.actions;

public enum TextAction {
    doNothing,
    selectSingleWord,
    startSelecting,
    openDictionary
}
