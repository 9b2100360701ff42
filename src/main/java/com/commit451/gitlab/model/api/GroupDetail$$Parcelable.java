/*
 * Converts a GroupDetail to and from an Android Parcel, along with its projects and each project's
 * fork source, owner, namespace and avatar. Writing runs writeToParcel, then writeGroupDetail,
 * then writeProject and the other write helpers. Reading runs CREATOR.createFromParcel, then the
 * Parcel constructor, then readGroupDetail, readProject and the other read helpers, which take
 * values in exactly the order the writers produced them. A nullable object or list is preceded by
 * an int marker, and getParcel hands back the wrapped object.
 */
package com.commit451.gitlab.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import org.parceler.ParcelWrapper;

/**
 * Parcel implementation for (@Link com.commit451.gitlab.model.api.GroupDetail)
 */
public class GroupDetail$$Parcelable implements Parcelable, ParcelWrapper<com.commit451.gitlab.model.api.GroupDetail> {

    /**
     * The wrapped object; null is a valid value and travels as a single -1 marker.
     */
    private com.commit451.gitlab.model.api.GroupDetail groupDetail;

    /**
     * Lets Android rebuild a wrapper from a parcel by delegating to the Parcel constructor;
     * newArray only allocates an empty array of the requested length.
     */
    public static final Parcelable.Creator<GroupDetail$$Parcelable> CREATOR = new Parcelable.Creator<GroupDetail$$Parcelable>() {

        @Override
        public GroupDetail$$Parcelable createFromParcel(Parcel parcel) {
            return new GroupDetail$$Parcelable(parcel);
        }

        @Override
        public GroupDetail$$Parcelable[] newArray(int size) {
            return new GroupDetail$$Parcelable[size];
        }
    };

    /**
     * Reads the marker that writeToParcel wrote. -1 means the detail was null and nothing else
     * follows; any other value means the detail's fields follow and are read at once from the
     * parcel's current position.
     */
    public GroupDetail$$Parcelable(Parcel parcel) {
        groupDetail = parcel.readInt() == -1
                ? null
                : readGroupDetail(parcel);
    }

    /**
     * Wraps an existing detail for writing; the reference is stored as given.
     */
    public GroupDetail$$Parcelable(com.commit451.gitlab.model.api.GroupDetail groupDetail) {
        this.groupDetail = groupDetail;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null detail writes only -1, so the reader stops after one int; otherwise 1 is written
        // before the fields.
        if (groupDetail == null) {
            parcel.writeInt(-1);

        } else {
            parcel.writeInt(1);
            writeGroupDetail(groupDetail, parcel, flags);

        }

    }

    /**
     * Must read fields in the same order and with the same types that writeGroupDetail writes
     * them. A single mismatch shifts every later read and corrupts the rest of the object.
     */
    private com.commit451.gitlab.model.api.GroupDetail readGroupDetail(Parcel parcel) {
        com.commit451.gitlab.model.api.GroupDetail groupDetail;
        groupDetail = new com.commit451.gitlab.model.api.GroupDetail();
        // The list prefix is -1 for a null list and the element count otherwise, so a count of 0
        // gives an empty but non-null list.
        int size = parcel.readInt();
        java.util.ArrayList<com.commit451.gitlab.model.api.Project> projects;

        if (size < 0) {

            projects = null;

        } else {
            projects = new ArrayList<com.commit451.gitlab.model.api.Project>();
            for (int i = 0; i < size; i++) {
                Project project;

                // Each element carries its own marker. Example: a list of two projects whose
                // second is null is written as 2, 1, the first project's fields, -1. Reading it
                // restores a two-element list ending in null.
                project = parcel.readInt() == -1
                        ? null
                        : readProject(parcel);
                projects.add(project);

            }

        }
        groupDetail.mProjects = projects;

        groupDetail.mId = parcel.readLong();
        // Uri values are read with this class's class loader, matching the writeParcelable calls
        // in writeGroupDetail.
        groupDetail.mAvatarUrl = (android.net.Uri) parcel.readParcelable(GroupDetail$$Parcelable.class.getClassLoader());

        groupDetail.mWebUrl = (android.net.Uri) parcel.readParcelable(GroupDetail$$Parcelable.class.getClassLoader());

        java.lang.String name = parcel.readString();
        groupDetail.mName = name;
        java.lang.String description = parcel.readString();
        groupDetail.mDescription = description;
        java.lang.String path = parcel.readString();
        groupDetail.mPath = path;
        return groupDetail;

    }

    /**
     * Mirror of writeProject: every field is read in the position where writeProject writes it, so
     * a new Project field must go in at the same place in both methods.
     */
    private Project readProject(Parcel parcel) {
        com.commit451.gitlab.model.api.Project project;
        project = new com.commit451.gitlab.model.api.Project();
        int size = parcel.readInt();
        java.util.ArrayList<java.lang.String> tagList;

        if (size < 0) {

            tagList = null;

        } else {
            tagList = new ArrayList<java.lang.String>();
            for (int i = 0; i < size; i++) {
                String string;

                string = parcel.readString();
                tagList.add(string);

            }

        }
        project.mTagList = tagList;

        String httpUrlToRepo = parcel.readString();
        project.mHttpUrlToRepo = httpUrlToRepo;
        boolean isPublic;

        // Booleans travel as ints and only 1 reads back as true. The 1 or 0 that writeProject
        // writes therefore round-trips, and any other value becomes false.
        isPublic = parcel.readInt() == 1;
        project.mPublic = isPublic;
        com.commit451.gitlab.model.api.ForkedFromProject forkedFromProject;

        // Nested objects use the same -1/1 presence marker as the top-level detail and the list
        // elements.
        forkedFromProject = parcel.readInt() == -1
                ? null
                : readForkedFromProject(parcel);
        project.mForkedFromProject = forkedFromProject;
        java.lang.String nameWithNamespace = parcel.readString();
        project.mNameWithNamespace = nameWithNamespace;
        int forksCount = parcel.readInt();
        project.mForksCount = forksCount;
        java.util.Date createdAt;

        // Dates go through Java serialization rather than a primitive write and are cast back to
        // Date.
        createdAt = (Date) parcel.readSerializable();
        project.mCreatedAt = createdAt;
        java.util.Date lastActivityAt;

        lastActivityAt = (Date) parcel.readSerializable();
        project.mLastActivityAt = lastActivityAt;
        boolean buildEnabled;

        buildEnabled = parcel.readInt() == 1;
        project.mBuildEnabled = buildEnabled;
        boolean snippetsEnabled;

        snippetsEnabled = parcel.readInt() == 1;
        project.mSnippetsEnabled = snippetsEnabled;
        java.lang.String description = parcel.readString();
        project.mDescription = description;
        int openIssuesCount = parcel.readInt();
        project.mOpenIssuesCount = openIssuesCount;
        com.commit451.gitlab.model.api.UserBasic userBasic;

        userBasic = parcel.readInt() == -1
                ? null
                : readUserBasic(parcel);
        project.mOwner = userBasic;
        boolean archived;

        archived = parcel.readInt() == 1;
        project.mArchived = archived;
        long id = parcel.readLong();
        project.mId = id;
        android.net.Uri avatarUrl;

        avatarUrl = (android.net.Uri) parcel.readParcelable(GroupDetail$$Parcelable.class.getClassLoader());
        project.mAvatarUrl = avatarUrl;
        int starCount = parcel.readInt();
        project.mStarCount = starCount;
        java.lang.String pathWithNamespace = parcel.readString();
        project.mPathWithNamespace = pathWithNamespace;
        int visibilityLevel = parcel.readInt();
        project.mVisibilityLevel = visibilityLevel;
        boolean mergeRequestsEnabled;

        mergeRequestsEnabled = parcel.readInt() == 1;
        project.mMergeRequestsEnabled = mergeRequestsEnabled;
        java.lang.String sshUrlToRepo = parcel.readString();
        project.mSshUrlToRepo = sshUrlToRepo;
        boolean wikiEnabled;

        wikiEnabled = parcel.readInt() == 1;
        project.mWikiEnabled = wikiEnabled;
        long creatorId = parcel.readLong();
        project.mCreatorId = creatorId;
        java.lang.String defaultBranch = parcel.readString();
        project.mDefaultBranch = defaultBranch;
        com.commit451.gitlab.model.api.ProjectNamespace projectNamespace;

        projectNamespace = parcel.readInt() == -1
                ? null
                : readProjectNamespace(parcel);
        project.mNamespace = projectNamespace;
        android.net.Uri webUrl;

        webUrl = (android.net.Uri) parcel.readParcelable(GroupDetail$$Parcelable.class.getClassLoader());
        project.mWebUrl = webUrl;
        java.lang.String name = parcel.readString();
        project.mName = name;
        java.lang.String path = parcel.readString();
        project.mPath = path;
        boolean issuesEnabled;

        issuesEnabled = parcel.readInt() == 1;
        project.mIssuesEnabled = issuesEnabled;
        return project;

    }

    /**
     * Reads only the five fields that writeForkedFromProject writes; there are no nested objects
     * or markers.
     */
    private ForkedFromProject readForkedFromProject(Parcel parcel) {
        com.commit451.gitlab.model.api.ForkedFromProject forkedFromProject;
        forkedFromProject = new com.commit451.gitlab.model.api.ForkedFromProject();
        long id = parcel.readLong();
        forkedFromProject.mId = id;
        java.lang.String nameWithNamespace = parcel.readString();
        forkedFromProject.mNameWithNamespace = nameWithNamespace;
        java.lang.String name = parcel.readString();
        forkedFromProject.mName = name;
        java.lang.String pathWithNamespace = parcel.readString();
        forkedFromProject.mPathWithNamespace = pathWithNamespace;
        java.lang.String path = parcel.readString();
        forkedFromProject.mPath = path;
        return forkedFromProject;

    }

    /**
     * Reads a project owner in writeUserBasic's order: id, avatar Uri, state name, web Uri,
     * username, name.
     */
    private UserBasic readUserBasic(Parcel parcel) {
        com.commit451.gitlab.model.api.UserBasic userBasic;
        userBasic = new com.commit451.gitlab.model.api.UserBasic();
        long id = parcel.readLong();
        userBasic.mId = id;
        android.net.Uri avatarUrl;

        avatarUrl = (android.net.Uri) parcel.readParcelable(GroupDetail$$Parcelable.class.getClassLoader());
        userBasic.mAvatarUrl = avatarUrl;
        java.lang.String state;

        state = parcel.readString();
        // The state travels as its enum name. Enum.valueOf rebuilds it and throws
        // IllegalArgumentException if the name is not a constant of UserBasic.State.
        userBasic.mState = (state == null ? null :
                (UserBasic.State) Enum.valueOf(UserBasic.State.class, state));
        android.net.Uri webUrl;

        webUrl = (android.net.Uri) parcel.readParcelable(GroupDetail$$Parcelable.class.getClassLoader());
        userBasic.mWebUrl = webUrl;
        java.lang.String username = parcel.readString();
        userBasic.mUsername = username;
        java.lang.String name = parcel.readString();
        userBasic.mName = name;
        return userBasic;

    }

    /**
     * Reads a namespace in writeProjectNamespace's order, with the created and updated dates as
     * serialized objects and the optional avatar between them.
     */
    private ProjectNamespace readProjectNamespace(Parcel parcel) {
        com.commit451.gitlab.model.api.ProjectNamespace projectNamespace;
        projectNamespace = new com.commit451.gitlab.model.api.ProjectNamespace();
        long id = parcel.readLong();
        projectNamespace.mId = id;
        boolean isPublic;

        isPublic = parcel.readInt() == 1;
        projectNamespace.mPublic = isPublic;
        java.util.Date createdAt;

        createdAt = (Date) parcel.readSerializable();
        projectNamespace.mCreatedAt = createdAt;
        com.commit451.gitlab.model.api.ProjectNamespace.Avatar avatar;

        // The avatar is optional inside a namespace, so its single Uri is preceded by its own -1/1
        // marker.
        avatar = parcel.readInt() == -1
                ? null
                : readAvatar(parcel);
        projectNamespace.mAvatar = avatar;
        long ownerId = parcel.readLong();
        projectNamespace.mOwnerId = ownerId;
        java.lang.String name = parcel.readString();
        projectNamespace.mName = name;
        java.lang.String description = parcel.readString();
        projectNamespace.mDescription = description;
        java.lang.String path = parcel.readString();
        projectNamespace.mPath = path;
        java.util.Date updatedAt;

        updatedAt = (Date) parcel.readSerializable();
        projectNamespace.mUpdatedAt = updatedAt;
        return projectNamespace;

    }

    private ProjectNamespace.Avatar readAvatar(Parcel parcel) {
        com.commit451.gitlab.model.api.ProjectNamespace.Avatar avatar;
        avatar = new com.commit451.gitlab.model.api.ProjectNamespace.Avatar();
        android.net.Uri url;

        url = (android.net.Uri) parcel.readParcelable(GroupDetail$$Parcelable.class.getClassLoader());
        avatar.mUrl = url;
        return avatar;

    }

    /**
     * Writes the project list first, then the scalar fields; readGroupDetail expects exactly this
     * sequence.
     */
    private void writeGroupDetail(GroupDetail groupDetail, Parcel parcel, int flags) {
        if (groupDetail.mProjects == null) {
            parcel.writeInt(-1);

        } else {
            // readGroupDetail uses this count as its loop bound, so it must equal the number of
            // marker-plus-project entries written below.
            parcel.writeInt(groupDetail.mProjects.size());
            for (Project project : groupDetail.mProjects) {
                if (project == null) {
                    parcel.writeInt(-1);

                } else {
                    parcel.writeInt(1);
                    writeProject(project, parcel, flags);

                }

            }

        }

        parcel.writeLong(groupDetail.mId);

        parcel.writeParcelable((android.net.Uri) groupDetail.mAvatarUrl, flags);

        parcel.writeParcelable((android.net.Uri) groupDetail.mWebUrl, flags);

        parcel.writeString(groupDetail.mName);

        parcel.writeString(groupDetail.mDescription);

        parcel.writeString(groupDetail.mPath);

    }

    /**
     * Writes a project's fields in the exact order readProject reads them. The fork source, owner
     * and namespace are written through their own helpers, each behind a presence marker.
     */
    private void writeProject(Project project, Parcel parcel, int flags) {
        if (project.mTagList == null) {
            parcel.writeInt(-1);

        } else {
            parcel.writeInt(project.mTagList.size());
            // Tags have no per-item marker; each one goes straight to writeString, so the count
            // alone tells the reader how many strings follow.
            for (String tag : project.mTagList) {
                parcel.writeString(tag);

            }

        }

        parcel.writeString(project.mHttpUrlToRepo);

        // Booleans are written as 1 or 0 to match the == 1 tests on the reading side.
        parcel.writeInt(project.mPublic ? 1 : 0);

        if (project.mForkedFromProject == null) {
            parcel.writeInt(-1);

        } else {
            parcel.writeInt(1);
            writeForkedFromProject(project.mForkedFromProject, parcel, flags);

        }

        parcel.writeString(project.mNameWithNamespace);

        parcel.writeInt(project.mForksCount);

        parcel.writeSerializable((Date) project.mCreatedAt);

        parcel.writeSerializable((Date) project.mLastActivityAt);

        parcel.writeInt(project.mBuildEnabled ? 1 : 0);

        parcel.writeInt(project.mSnippetsEnabled ? 1 : 0);

        parcel.writeString(project.mDescription);

        parcel.writeInt(project.mOpenIssuesCount);

        // The owner is written through writeUserBasic only when present; readProject reads -1 as
        // no owner.
        if (project.mOwner == null) {
            parcel.writeInt(-1);

        } else {
            parcel.writeInt(1);
            writeUserBasic(project.mOwner, parcel, flags);

        }

        parcel.writeInt(project.mArchived ? 1 : 0);

        parcel.writeLong(project.mId);

        parcel.writeParcelable((android.net.Uri) project.mAvatarUrl, flags);

        parcel.writeInt(project.mStarCount);

        parcel.writeString(project.mPathWithNamespace);

        parcel.writeInt(project.mVisibilityLevel);

        parcel.writeInt(project.mMergeRequestsEnabled ? 1 : 0);

        parcel.writeString(project.mSshUrlToRepo);

        parcel.writeInt(project.mWikiEnabled ? 1 : 0);

        parcel.writeLong(project.mCreatorId);

        parcel.writeString(project.mDefaultBranch);

        if (project.mNamespace == null) {
            parcel.writeInt(-1);

        } else {
            parcel.writeInt(1);
            writeProjectNamespace(project.mNamespace, parcel, flags);

        }

        parcel.writeParcelable((android.net.Uri) project.mWebUrl, flags);

        parcel.writeString(project.mName);

        parcel.writeString(project.mPath);

        parcel.writeInt(project.mIssuesEnabled ? 1 : 0);

    }

    private void writeForkedFromProject(ForkedFromProject forkedFromProject, Parcel parcel, int flags) {
        parcel.writeLong(forkedFromProject.mId);

        parcel.writeString(forkedFromProject.mNameWithNamespace);

        parcel.writeString(forkedFromProject.mName);

        parcel.writeString(forkedFromProject.mPathWithNamespace);

        parcel.writeString(forkedFromProject.mPath);

    }

    private void writeUserBasic(UserBasic userBasic, Parcel parcel, int flags) {
        parcel.writeLong(userBasic.mId);

        parcel.writeParcelable((android.net.Uri) userBasic.mAvatarUrl, flags);

        // The state is written by name, or as null when unset, so readUserBasic skips valueOf for
        // a null string.
        parcel.writeString((userBasic.mState == null ? null : userBasic.mState.name()));

        parcel.writeParcelable((android.net.Uri) userBasic.mWebUrl, flags);

        parcel.writeString(userBasic.mUsername);

        parcel.writeString(userBasic.mName);

    }

    private void writeProjectNamespace(ProjectNamespace projectNamespace, Parcel parcel, int flags) {
        parcel.writeLong(projectNamespace.mId);

        parcel.writeInt(projectNamespace.mPublic ? 1 : 0);

        parcel.writeSerializable((Date) projectNamespace.mCreatedAt);

        if (projectNamespace.mAvatar == null) {
            parcel.writeInt(-1);

        } else {
            parcel.writeInt(1);
            writeAvatar(projectNamespace.mAvatar, parcel, flags);

        }

        parcel.writeLong(projectNamespace.mOwnerId);

        parcel.writeString(projectNamespace.mName);

        parcel.writeString(projectNamespace.mDescription);

        parcel.writeString(projectNamespace.mPath);

        parcel.writeSerializable((Date) projectNamespace.mUpdatedAt);

    }

    /**
     * Writes only the avatar's Uri, because writeProjectNamespace has already written the presence
     * marker.
     */
    private void writeAvatar(ProjectNamespace.Avatar avatar, Parcel parcel, int flags) {
        parcel.writeParcelable((android.net.Uri) avatar.mUrl, flags);

    }

    /**
     * Returns 0, reporting no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the wrapped detail, which is null if a null detail was wrapped or read.
     */
    @Override
    public GroupDetail getParcel() {
        return groupDetail;
    }

}
