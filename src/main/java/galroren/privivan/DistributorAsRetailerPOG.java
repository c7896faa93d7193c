package galroren.privivan;

/** Lists the distributors and opens the retailer stock update screen for one as the retailer. */
public class DistributorAsRetailerPOG extends DistributorPOG {
    @Override
    Class<?> target() {
        return retailerpogupdateDetail.class;
    }
}
