/*
 * Callbacks that the laboratory function bar's five buttons forward to.
 */
package HD.screen.laboratory;

public interface LaboratoryFunctionBarEventConnect {

    public void createHomunculus();

    public void abrosbEvent();

    public void resetGrowthEvent();

    public void skillChooseEvent();

    public void exitEvent();

}
