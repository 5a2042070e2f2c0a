/*
 * Resource source whose getResources returns null here; subclasses can override it.
 */
package app.nightmode.base;

import android.content.res.Resources;

public class ResourceProvider {

        public Resources getResources(){return null;}

}
