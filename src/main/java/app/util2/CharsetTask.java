/*
 * Base for runnable tasks that carry a changeable charset name, UTF-8 by default.
 */
package app.util2;

public abstract class CharsetTask implements Runnable {
    public String charset = "UTF-8";
}
