package impl.client.novel.func.tts.action;

/** The reader action bar's add-to-shelf button: adds the book it shows to the shelf. */
public class AddShelfActionBarClickListener extends AddShelfClickListener {
}
