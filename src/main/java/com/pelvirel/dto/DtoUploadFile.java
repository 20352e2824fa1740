package com.pelvirel.dto;

/**
 * The paths of an uploaded order file.
 */
public class DtoUploadFile extends DtoResult<DtoUploadFile> {
    private static final long serialVersionUID = 1L;
    public String filepath;
    public String imgThumbnailPath;
    public String imgPreviewPath;
}
