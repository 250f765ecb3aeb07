/*
 * Plain mutable holder for one level record: toplevel, toplastExp, toplastPoint and the six scores
 * str, con, spi, wis, agi and luk. Each field is set and read on its own with no checks or derived
 * values, and reads zero until its setter is called.
 */
package HD.data.instance;

public class TopLevel {
    private int toplevel,
            toplastExp,
            toplastPoint,
            str,
            con,
            spi,
            wis,
            agi,
            luk;

    public void setToplevel(int toplevel) {
        this.toplevel = toplevel;
    }

    public void setToplastExp(int toplastExp) {
        this.toplastExp = toplastExp;
    }

    public void setToplastPoint(int toplastPoint) {
        this.toplastPoint = toplastPoint;
    }

    public void setStr(int str) {
        this.str = str;
    }

    public void setCon(int con) {
        this.con = con;
    }

    public void setSpi(int spi) {
        this.spi = spi;
    }

    public void setWis(int wis) {
        this.wis = wis;
    }

    public void setAgi(int agi) {
        this.agi = agi;
    }

    public void setLuk(int luk) {
        this.luk = luk;
    }

    public int getToplevel() {
        return toplevel;
    }

    public int getToplastExp() {
        return toplastExp;
    }

    public int getToplastPoint() {
        return toplastPoint;
    }

    public int getStr() {
        return str;
    }

    public int getCon() {
        return con;
    }

    public int getSpi() {
        return spi;
    }

    public int getWis() {
        return wis;
    }

    public int getAgi() {
        return agi;
    }

    public int getLuk() {
        return luk;
    }
}
