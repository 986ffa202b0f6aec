/*
 * Holds four strings: ItInterfaceName, ItInterfaceAnalysis, Kind and ItInterfaceRealAnalysis. The
 * three constructors set none of them, the first three, or all four.
 */
package com.telratro.myfund.beans.diagnos;

public class Shuoming {
    private String ItInterfaceName;
    private String ItInterfaceAnalysis;
    private String Kind;
    private String ItInterfaceRealAnalysis;

    public String getItInterfaceRealAnalysis() {
        return ItInterfaceRealAnalysis;
    }

    public void setItInterfaceRealAnalysis(String itInterfaceRealAnalysis) {
        ItInterfaceRealAnalysis = itInterfaceRealAnalysis;
    }

    public String getKind() {
        return Kind;
    }

    public void setKind(String kind) {
        Kind = kind;
    }

    /**
     * Leaves every field null, so values come only from the setters afterwards.
     */
    public Shuoming() {
    }

    /**
     * Sets the name, analysis and kind but leaves ItInterfaceRealAnalysis null, so
     * getItInterfaceRealAnalysis returns null until its setter runs.
     */
    public Shuoming(String itInterfaceName, String itInterfaceAnalysis, String kind) {
        ItInterfaceName = itInterfaceName;
        ItInterfaceAnalysis = itInterfaceAnalysis;
        Kind = kind;
    }

    /**
     * Sets all four fields at once; the arguments are stored as given, and null is accepted for
     * any of them.
     */
    public Shuoming(String itInterfaceName, String itInterfaceAnalysis, String kind, String itInterfaceRealAnalysis) {
        ItInterfaceName = itInterfaceName;
        ItInterfaceAnalysis = itInterfaceAnalysis;
        Kind = kind;
        ItInterfaceRealAnalysis = itInterfaceRealAnalysis;
    }

    public String getItInterfaceName() {
        return ItInterfaceName;
    }

    public void setItInterfaceName(String ItInterfaceName) {
        this.ItInterfaceName = ItInterfaceName;
    }

    public String getItInterfaceAnalysis() {
        return ItInterfaceAnalysis;
    }

    public void setItInterfaceAnalysis(String ItInterfaceAnalysis) {
        this.ItInterfaceAnalysis = ItInterfaceAnalysis;
    }

}
