package galroren.privivan.app;

public class Constants {
    /**
     * The one base URL that every URL of the app is built from: the system property
     * "privivan.baseurl" when it is set, else the server stand-in on this machine.
     */
    public static final String BASE_URL = System.getProperty("privivan.baseurl", "http://localhost:8080/");

    public static final String HDPS_DOWNLOAD_MASTER_API = BASE_URL + "api/hdps/DownloadMaster";
}
