// Stand-in for xUtils 2's FileUploadEntity: a file sent as the raw request body with the given
// content type.
package com.lidroid.xutils.http.client.entity;

import java.io.File;

import org.apache.http.entity.FileEntity;

public class FileUploadEntity extends FileEntity {

    public FileUploadEntity(File file, String contentType) {
        super(file, contentType);
    }
}
