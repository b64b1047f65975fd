/*
 * Holds one visit entry: an employee name, a visit date and a phone number, all kept as raw
 * strings.
 */
package com.zalmetix.app.model;

import java.io.Serializable;

public class VisitStatistics implements Serializable {
    private String EmployeeName;
    /**
     * Plain text; no date parsing or format check is done.
     */
    private String VisitDate;
    /**
     * A String, so leading zeros and symbols are kept as stored.
     */
    private String CellPhone;

    public String getCellPhone() {
        return CellPhone;
    }

    public void setCellPhone(String cellPhone) {
        CellPhone = cellPhone;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        EmployeeName = employeeName;
    }

    public String getVisitDate() {
        return VisitDate;
    }

    public void setVisitDate(String visitDate) {
        VisitDate = visitDate;
    }
}
