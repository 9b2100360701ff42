package com.commit451.gitlab;

public final class R {
  private R() {
  }

  public static final class color {
    public static int main_blue = 0x7f0502f0;

    public static int main_blue_60 = 0x7f0502f1;

    public static int white = 0x7f0503e7;

    private color() {
    }
  }

  public static final class drawable {
    public static int ic_notification = 0x7f0700ce;

    private drawable() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0d0000;

    public static int ic_launcher_background = 0x7f0d0001;

    public static int ic_launcher_foreground = 0x7f0d0002;

    public static int ic_launcher_monochrome = 0x7f0d0003;

    public static int ic_launcher_round = 0x7f0d0004;

    private mipmap() {
    }
  }

  public static final class string {
    public static int app_name = 0x7f10001e;

    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f100032;

    public static int com_google_firebase_crashlytics_version_control_info = 0x7f100033;

    public static int deeplink_scheme = 0x7f100046;

    public static int gcm_defaultSenderId = 0x7f100050;

    public static int google_api_key = 0x7f100054;

    public static int google_app_id = 0x7f100055;

    public static int google_crash_reporting_api_key = 0x7f100056;

    public static int google_storage_bucket = 0x7f100057;

    public static int project_id = 0x7f100111;

    public static int widget_feed_title = 0x7f100125;

    public static int widget_no_data = 0x7f100126;

    private string() {
    }
  }

  public static final class xml {
    public static int widget_project_feed = 0x7f130004;

    public static int widget_user_feed = 0x7f130005;

    private xml() {
    }
  }
}
