package com.quateno.bean.my.hm;

/**
 * Body of POST report/report; the code sets none of its fields.
 */
public class HM_ReportLog {
}
