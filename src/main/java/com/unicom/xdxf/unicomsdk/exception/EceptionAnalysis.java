/*
 * Formats a single stack frame into a multi-line text report with labels, separating lines with
 * CRLF. setException takes the innermost frame of an exception, prints the report to standard
 * output and returns it. The static setStackTraceElements formats a frame the caller passes in and
 * only returns the text. Neither method keeps any state.
 */
package com.unicom.xdxf.unicomsdk.exception;

/**
 * 异常信息分析
 *
 */

public class EceptionAnalysis {
    public String setException(Exception e){
        // Only the innermost frame is reported; an exception with an empty stack trace makes this
        // index throw before anything is built.
        StackTraceElement stackTraceElement=e.getStackTrace()[0];
        StackTraceElement[] stackTraces=e.getStackTrace();
        String fileName = stackTraceElement.getFileName();
        String className = stackTraceElement.getClassName();
        String methodName = stackTraceElement.getMethodName();
        int lineNumber = stackTraceElement.getLineNumber();
        String errorMessage = className + "." + methodName + "[" + lineNumber + "]";
        StringBuffer stringBuffer=new StringBuffer();
        stringBuffer.append("发生异常类：");
        stringBuffer.append(className);
        stringBuffer.append("\r\n");
        stringBuffer.append("发生异常函数：");
        stringBuffer.append(methodName);
        stringBuffer.append("\r\n");
        stringBuffer.append("引起错误代码:");
        stringBuffer.append("第"+lineNumber+"行");
        stringBuffer.append("\r\n");
        stringBuffer.append("异常类型:");
        // The last labelled field carries the frame's source file name.
        stringBuffer.append(fileName);
        System.out.println(stringBuffer);
       return stringBuffer.toString();
    }

    public static String setStackTraceElements(StackTraceElement stackTraceElement){
        String fileName = stackTraceElement.getFileName();
        String className = stackTraceElement.getClassName();
        String methodName = stackTraceElement.getMethodName();
        int lineNumber = stackTraceElement.getLineNumber();
        StringBuffer stringBuffer=new StringBuffer();
        stringBuffer.append("发生异常类：");
        stringBuffer.append(fileName);
        stringBuffer.append("\r\n");
        stringBuffer.append("发生异常函数：");
        stringBuffer.append(methodName);
        stringBuffer.append("\r\n");
        stringBuffer.append("引起错误代码:");
        stringBuffer.append("第"+lineNumber+"行");
        stringBuffer.append("\r\n");
        stringBuffer.append("异常详细数据:");
        // Appending the empty string leaves the detail label with nothing after it.
        stringBuffer.append("");
        return stringBuffer.toString();
    }

}
