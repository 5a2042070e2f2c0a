/*
 * Empty abstract type, used as the parameter type of DefaultPrefs's constructor.
 */
package app.config2;

public abstract class ConfigBase {

}
