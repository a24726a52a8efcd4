/*
 * Forwards download progress and finish callbacks to the list adapter of whichever tab the
 * fragment has selected when each callback arrives. Tab 1 goes to the my-games adapter and any
 * other value to the all-games adapter, so only that tab's rows are redrawn.
 */
package com.lanveria.hall.allgames;

class AllGamesDownloadListener extends com.lanveria.apkdownload.DownloadCallback
{
  final AllGamesFragment fragment;

  AllGamesDownloadListener(AllGamesFragment paramAllGamesFragment)
  {
    this.fragment = paramAllGamesFragment;
  }

  @Override
  public void onProgress(String paramString, int paramInt1, int paramInt2)
  {
    if (this.fragment.selectedTab == 1)
    {
      this.fragment.myGamesAdapter.onDownloadProgress(paramString, paramInt1, paramInt2);
     }
    else
      this.fragment.allGamesAdapter.onDownloadProgress(paramString, paramInt1, paramInt2);
  }

  @Override
  public void onFinish(String paramString, int paramInt1, int paramInt2)
  {
    if (fragment.selectedTab == 1)
    {
    fragment.myGamesAdapter.onDownloadStatus(paramString, paramInt1, paramInt2);
     }
    else
      fragment.allGamesAdapter.onDownloadStatus(paramString, paramInt1, paramInt2);
  }
}
