package galroren.privivan;

/** The distributor list of the vegetable unit; it opens the same distributor stock screen. */
public class DistributorPOGVeg extends DistributorPOG {
}
