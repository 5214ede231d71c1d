/*
 * Groups the integer request fields and a token string in one Params holder.
 */
package net.talrolor.ui;

final class ExamRequest {
 final Params params = new Params();

 static final class Params {
   int mode, examId, subjectId, pageNo, pageSize, extra;
   String token;
 }
}
