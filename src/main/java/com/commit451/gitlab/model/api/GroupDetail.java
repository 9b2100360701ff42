/*
 * A Group with its projects added, filled from the JSON "projects" key; getProjects returns the
 * stored list.
 */
package com.commit451.gitlab.model.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupDetail extends Group {

    @SerializedName("projects")
    List<Project> mProjects;

    public List<Project> getProjects() {
        return mProjects;
    }
}
