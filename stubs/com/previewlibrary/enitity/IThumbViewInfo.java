// Stand-in for the previewlibrary's com.previewlibrary.enitity.IThumbViewInfo: an image to preview.
package com.previewlibrary.enitity;

public interface IThumbViewInfo {

    String getUrl();
}
