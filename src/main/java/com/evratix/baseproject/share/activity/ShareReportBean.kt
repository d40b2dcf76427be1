package com.evratix.baseproject.share.activity

// A report shared into a post; its file is at CreatePostViewModel.reportPath.
class ShareReportBean
