/*
 * Declares the WebService class, which has no fields or methods.
 */
package galroren.privivan.app;

public class WebService {
}
