/*
 * Callback interface through which an asynchronous task returns a string result.
 */
package galroren.privivan.helper;

public interface AsyncResponse {
    void processFinish(String output);
}
