package galroren.privivan.retro;

/** The server's JSON endpoints. */
public interface Api {
}
