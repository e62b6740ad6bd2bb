/*
 * Holds one test instrument's name and a text field per test kind, such as insulation, continuity,
 * earth loop and RCD, plus a default setting. Every field starts as "" so none is null.
 */
package dorlavia.co.uk.common;

public class ItemInstrument {
    public String szName;
    public String szMultifunctional;
    public String szInsulation;
    public String szContinuity;
    public String szEarthElectrode;
    public String szEarthFaultLoop;
    public String szRCD;
    public String szDefault;

    public ItemInstrument()
    {
        szName = "";
        szMultifunctional = "";
        szInsulation = "";
        szContinuity = "";
        szEarthElectrode = "";
        szEarthFaultLoop = "";
        szRCD = "";
        szDefault = "";
    }
}
