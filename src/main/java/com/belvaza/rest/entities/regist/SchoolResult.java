package com.belvaza.rest.entities.regist;

import java.io.Serializable;

/**
 * 学校信息
 */
public class SchoolResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;

    private String schoolname;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }
}
